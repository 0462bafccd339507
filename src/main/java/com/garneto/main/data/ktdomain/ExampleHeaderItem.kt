/*
 * Pairs an id and name with an integer type code.
 */
package com.garneto.main.data.ktdomain

data class ExampleHeaderItem(val id: Int, val name: String, val type: Int)
