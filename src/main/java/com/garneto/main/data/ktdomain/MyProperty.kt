package com.garneto.main.data.ktdomain

/**
 * The user's own sign-in and points state: status 0 means not signed in today.
 */
data class MyProperty(
    val attendanceNum: Int? = null,
    val point: Int? = null,
    val pointDesc: String? = null,
    val status: Int? = null
)
