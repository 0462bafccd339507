/*
 * Mutable record of one person; role defaults to an empty string when omitted.
 */
package com.garneto.main.data.ktdomain

data class MeetMan(
    var peopleId: String,
    var phone: String,
    var name: String,
    var role: String = "",
    var projectId: String
)
