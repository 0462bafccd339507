/*
 * Holds privacy update fields; every field is nullable, so an absent value stays null.
 */
package com.garneto.main.data.ktdomain

data class PrivacyUpdate(
    val address: String?,
    val description: String?,
    val id: Int?,
    val name: String?,
    val versionNumber: String?
)
