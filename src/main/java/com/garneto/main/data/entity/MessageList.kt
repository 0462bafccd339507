/*
 * One page of Message records with its paging counters: current page, page count, page size and
 * total.
 */
package com.garneto.main.data.entity

data class MessageList(
    val current: Int,
    val hitCount: Boolean,
    val pages: Int,
    val records: List<Message>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
