/*
 * Pairs an integer id with a title string.
 */
package com.garneto.main.data.ktdomain

data class YunType(
    val id: Int,
    val title: String
)
