/*
 * Pairs a nullable id and name with an optional VillageItem list.
 */
package com.garneto.main.data.ktdomain

data class VillageSearchItem(
    val id: String?,
    val name: String?,
    val villages: List<VillageItem>?
)
