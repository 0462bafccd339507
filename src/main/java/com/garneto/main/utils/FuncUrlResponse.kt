package com.garneto.main.utils

/**
 * 功能链接加密的返回: data is the page URL to open.
 */
data class FuncUrlResponse(
    val `data`: String? = null
)
