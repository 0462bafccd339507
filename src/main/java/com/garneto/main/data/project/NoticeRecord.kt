/*
 * Wraps a nullable list of Record items plus four numeric counters.
 */
package com.garneto.main.data.project

data class NoticeRecord(
    var current: Int?,
    var pages: Int?,
    var records: List<Record>?,
    var size: Int?,
    var total: Int?
)
