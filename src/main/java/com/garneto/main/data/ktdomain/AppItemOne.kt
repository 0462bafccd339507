/*
 * Holds an app entry whose tag is required and whose introduction may be omitted.
 */
package com.garneto.main.data.ktdomain

data class AppItemOne(
    val iconUrl: String,
    val id: Int,
    val name: String,
    val tag: String,
    val introduction: String = ""
)
