package com.garneto.main.data.response

import java.io.Serializable

/**
 * 关注人
 */
data class Follower(
    var followerName: String?,
    var followerPhone: String?,
    var followerHeadPic: String? = ""
)  : Serializable
