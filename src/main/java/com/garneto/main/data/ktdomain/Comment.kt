/*
 * Holds one comment on a post with its images and author Person; isOk, okNum and childNum can be
 * changed, and the two counts default to 0.
 */
package com.garneto.main.data.ktdomain

data class Comment(
    val content: String,
    val createTime: String,
    val id: Int,
    val imgList: List<String>,
    var isOk: Int,
    var okNum: Int? = 0,
    var childNum: Int? = 0,
    val postId: Int,
    val updateTime: String?,
    val userId: Int,
    val userInfo: Person?,
    val uuid: String
)
