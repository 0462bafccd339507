/*
 * One page of point records with paging counts; the activity reads only records.
 */
package com.garneto.main.ui.mine.myScore

data class Records(
    var current: Int?,
    var hitCount: Boolean?,
    var optimizeCountSql: Boolean?,
    var orders: List<Any>?,
    var pages: Int?,
    var records: List<Record>?,
    var searchCount: Boolean?,
    var size: Int?,
    var total: Int?
)
