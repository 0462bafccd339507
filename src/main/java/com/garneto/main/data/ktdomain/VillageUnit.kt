/*
 * Holds a nullable id, name and optional VillageItem house list.
 */
package com.garneto.main.data.ktdomain

data class VillageUnit(val houseList: List<VillageItem>?,
                       val id: String?,
                       val name: String?
)
