package com.garneto.main.data.ktdomain

/**
 * One news entry of a home news card: title, source it was carried from, time and picture.
 */
data class NewsContent(
    val title: String?,
    val transhipment: String?,
    val dateTime: String?,
    val imgUrl: String?
)
