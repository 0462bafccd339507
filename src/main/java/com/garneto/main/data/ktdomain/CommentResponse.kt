/*
 * Holds a comment record in which okNum, isDel and parentId are nullable strings, with no author
 * or image list.
 */
package com.garneto.main.data.ktdomain

data class CommentResponse(
    val content: String,
    val createTime: String,
    val file: String?,
    val id: Int,
    val isDel: String?,
    val okNum: String?,
    val parentId: String?,
    val postId: Int,
    val updateTime: String,
    val userId: Int,
    val uuid: String
)
