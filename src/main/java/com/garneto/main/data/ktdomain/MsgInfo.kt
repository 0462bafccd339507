package com.garneto.main.data.ktdomain

/**
 * Unread message summary; unReadNum is the count shown on the message badge.
 */
data class MsgInfo(
    val unReadNum: Int = 0
)
