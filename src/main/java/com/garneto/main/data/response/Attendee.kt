/*
 * Attendee record with a nullable, mutable name, phone and role.
 */
package com.garneto.main.data.response

data class Attendee(
    var name: String?,
    var phone: String?,
    var role: String?
)
