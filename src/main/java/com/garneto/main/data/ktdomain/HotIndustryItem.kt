/*
 * A code and name entry with a mutable checked flag that starts as false.
 */
package com.garneto.main.data.ktdomain

data class HotIndustryItem(
    val code: String,
    val name: String,
    var checked: Boolean = false
)
