/*
 * Holds one page of visitor records with paging counters; only records and total are non-nullable.
 */
package com.garneto.main.ui.dataandview

data class VisitorList(
    val countId: Any?,
    val current: Int?,
    val hitCount: Boolean?,
    val maxLimit: Any?,
    val optimizeCountSql: Boolean?,
    val orders: List<Any>?,
    val pages: Int?,
    val records: List<VisitorListItem>,
    val searchCount: Boolean?,
    val size: Int?,
    val total: Int
)
