package com.garneto.main.data.response

/**
 * Company pairs a nullable id with a nullable name.
 */
data class Company(
    var id: String?,
    var name: String?
)
