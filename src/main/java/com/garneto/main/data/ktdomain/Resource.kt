package com.garneto.main.data.ktdomain

/**
 * 描述：资源
 */
data class Resource(
        val orderId: String,
        val resourceId: String,
        val resourceName: String
)
