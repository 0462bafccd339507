/*
 * Holds a follower's name, phone and head picture; expanded defaults to true, index to 0.
 */
package com.garneto.main.data.ktdomain

data class Follower(
    var followerName: String, var followerPhone: String, var followerHeadPic: String,
    var expanded: Boolean = true, var index: Int = 0
)
