/*
 * Plain data holder for one article: author name, date, text, images, like count, comments and
 * icon.
 */
package com.garneto.main.data.ktdomain

data class Article(
    val name: String,
    val date: String,
    var content: String,
    var images: List<String> = emptyList(), // 图片列表
    val okNum: Int=0, // 赞数
    val commentNum: Int = 0,
    val iconUrl: String = ""
)
