package com.garneto.main.data.ktdomain

/**
 * One message line of a home message banner.
 */
data class MessageContent(
    val title: String?,
    val content: String?
)
