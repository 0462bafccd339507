/*
 * Holds an app's icon, id, name and an optional tag defaulting to null.
 */
package com.garneto.main.data.ktdomain

data class AppItem(
    val iconUrl: String,
    val id: Int,
    val name: String,
    val tag: String? = null
)
