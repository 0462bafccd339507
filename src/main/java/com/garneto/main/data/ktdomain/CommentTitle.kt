/*
 * Holds a comment name with its total comment count, kept as text that defaults to "0".
 */
package com.garneto.main.data.ktdomain

data class CommentTitle(
    val name: String,
    var total_comments: String = "0"  // 总评论数
)
