package com.garneto.main.data.ktdomain

/**
 * 描述：解决
 */
data class ResolutionItem (
        val createTime: String,
        val id: Int,
        val imageUrl: String,
        val introduction: String,
        var okNum: Int,
        val tag: String,
        val title: String,
)
