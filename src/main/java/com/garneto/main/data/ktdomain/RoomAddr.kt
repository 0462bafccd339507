package com.garneto.main.data.ktdomain

/**
 * Description: 房间地址
 **/
data class RoomAddr(
    val id: Int,
    val spaceName: String,
    val type: String,
    var nextType: String? = null,
    var checked: Boolean = false
)
