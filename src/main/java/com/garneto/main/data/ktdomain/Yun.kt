/*
 * Holds one page of YunItem records with its paging counters; records may be null.
 */
package com.garneto.main.data.ktdomain

data class Yun(
    val current: Int,
    val pages: Int,
    val records: List<YunItem>?,
    val size: Int,
    val total: Int
)
