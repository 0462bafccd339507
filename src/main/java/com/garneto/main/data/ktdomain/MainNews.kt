/*
 * Holds one news block: its title, subtitle, image, link, news items and an optional version.
 */
package com.garneto.main.data.ktdomain

data class MainNews(
    val data: List<NewsContent>,
    val imgUrl: String,
    val subTitle: String,
    val title: String,
    val schemeUri: String,
    var projectId: Int=0,
    var projectName:String?,
    val ver: Ver?
)
