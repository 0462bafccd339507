package com.garneto.main.data.response

/**
 * The meeting's organiser as MeetingDetailResponse carries it: name, phone and company.
 */
data class Owner(
    var name: String?,
    var phone: String?,
    var company: Company?
)
