/*
 * Holds an optional list of Comment records alongside the current, pages, size and total integer
 * counters.
 */
package com.garneto.main.data.ktdomain

data class Comments(
    val current: Int,
    val pages: Int,
    val records: List<Comment>?,
    val size: Int,
    val total: Int
)
