/*
 * Pairs a nullable id and name with an optional list of units.
 */
package com.garneto.main.data.ktdomain

data class VillageNumberSearchItem(
    val id: String?,
    val name: String?,
    val unitList: List<VillageUnit>?
)
