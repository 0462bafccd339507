package com.garneto.main.data.ktdomain

/**
 * 描述：解决详情
 */
data class ResolutionDtl(

        val browseNum: Int,
        val contactPhone: String,
        val content: String,
        val createTime: String,
        val example: String,
        val id: Int,
        val imageUrl: String,
        val introduction: String,
        val isOk: Int,
        val okNum: Int,
        val tag: String,
        val title: String,
)
