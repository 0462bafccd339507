/*
 * Holds a list of example items with page and total counters.
 */
package com.garneto.main.data.ktdomain

data class ExampleList(
        val current: Int,
        val pages: Int,
        val records: List<ExampleItem>,
        val size: Int,
        val total: Int
)
