/*
 * Pairs a named group and its id with its AppFunctionItem list.
 */
package com.garneto.main.data.ktdomain

data class FuncSortItem(
    val appVoList: List<AppFunctionItem>,
    val id: Int,
    val name: String
)
