package com.garneto.main.data.ktdomain

/**
 * A selectable option (dictionary entry) of the visitor forms: id is the code sent to the server,
 * name the text shown.
 */
data class VisitorType(
    val id: String = "",
    val name: String = "",
    var checked: Boolean = false
)
