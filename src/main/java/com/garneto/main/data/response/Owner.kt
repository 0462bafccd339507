package com.garneto.main.data.response

import java.io.Serializable

/**
 * The person who booked a meeting; Serializable because MeetingApproveResponse is passed whole.
 */
data class Owner(
    var name: String?,
    var phone: String?,
    var company: Company?
) : Serializable
