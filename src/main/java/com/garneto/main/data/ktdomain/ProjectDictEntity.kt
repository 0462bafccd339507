/*
 * A dictionary label/value pair with a mutable remark and a checked flag that defaults to false.
 */
package com.garneto.main.data.ktdomain

data class ProjectDictEntity(
    val dictLabel: String,
    val dictValue: String,
    var remark: String?,
    var checked: Boolean? = false
)
