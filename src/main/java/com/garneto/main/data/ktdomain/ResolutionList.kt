/*
 * Holds one page of resolution items along with its paging counts.
 */
package com.garneto.main.data.ktdomain

data class ResolutionList(
    val current: Int,
    val pages: Int,
    val records: List<ResolutionItem>,
    val size: Int,
    val total: Int
)
