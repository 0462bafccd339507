package com.garneto.main.data.ktdomain

/**
 * A company of the project that visitors can be invited to.
 */
data class VisitorCompany(
    val id: String = "",
    val name: String = ""
)
