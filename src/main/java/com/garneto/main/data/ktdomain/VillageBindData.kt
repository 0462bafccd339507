/*
 * Immutable holder of nullable building, unit, house, village and project ids, a person's
 * credential, name and integer codes, and two picture strings.
 */
package com.garneto.main.data.ktdomain

data class VillageBindData(
    val buildingId: String?,
    val credentialNo: String?,
    val credentialType: Int?,
    val genderCode: Int?,
    val houseId: String?,
    val originCode: String?,
    val peopleName: String?,
    val projectId: String?,
    val relHouseHold: Int?,
    val resideMode: Int?,
    val unitId: String?,
    val villageId: String?,
    val credentialPic: String?,
    val otherPic: String?
)
