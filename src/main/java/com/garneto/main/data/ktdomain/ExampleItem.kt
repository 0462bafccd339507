/*
 * One example's summary, with nullable text fields.
 */
package com.garneto.main.data.ktdomain

/**
 * okNum alone is var, so it can change in place.
 */
data class ExampleItem(
        val browseNum: Int,
        val createTime: String,
        val id: Int,
        val imageUrl: String?,
        var okNum: Int,
        val projectName: String?,
        val releaseTime: String?,
        val state: Int,
        val title: String?
)
