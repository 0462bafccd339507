package com.garneto.main.data.ktdomain

/**
 * A time range (HH:mm) in which a group visit can still be booked on the chosen day.
 */
data class VisitorTime(
    val beginTime: String? = null,
    val endTime: String? = null,
    var checked: Boolean = false
)
