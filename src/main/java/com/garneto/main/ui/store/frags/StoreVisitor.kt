/*
 * Holds three Int fields and an optional phone string that defaults to null.
 */
package com.garneto.main.ui.store.frags

data class StoreVisitor(
    var nums: Int,
    val sees: Int,
    var isOk: Int,
    val phone: String? = null
)
