/*
 * Holds one example's full record: text body, image, counts, project link and timestamps kept as
 * strings.
 */
package com.garneto.main.data.ktdomain

data class ExampleDtl(
        val browseNum: Int,
        val cid: Int,
        val content: String,
        val createTime: String,
        val id: Int,
        val imageUrl: String,
        val isOk: Int,
        val okNum: Int,
        val projectId: Int,
        val projectName: String,
        val releaseTime: String,
        val state: Int,
        val title: String
)
