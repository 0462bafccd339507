package com.garneto.main.data.ktdomain

/**
 * One push message category in the notification settings; status 1 means switched on.
 */
data class MessageType(
    val msgType: Int? = null,
    val typeName: String? = null,
    var status: Int? = null
)
