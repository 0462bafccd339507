/*
 * Groups a list of BindRecordItem entries with four integer counters.
 */
package com.garneto.main.data.ktdomain

data class BindRecord(val current: Int, val pages: Int, val records: List<BindRecordItem>,
                 val size : Int, val total: Int)
