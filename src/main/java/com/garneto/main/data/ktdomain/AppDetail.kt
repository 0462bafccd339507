/*
 * Holds one app's detail fields as an immutable value with generated equality.
 */
package com.garneto.main.data.ktdomain

data class AppDetail(
    val company: String,
    val contactPhone: String,
    val description: String,
    val iconUrl: String,
    val id: Int,
    val name: String,
    val tag : String

)
