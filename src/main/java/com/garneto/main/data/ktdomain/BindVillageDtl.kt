/*
 * Holds one resident's house-binding record, with every field nullable, and turns its integer
 * codes and place names into display text. Four lookup methods scan a fixed option list from
 * BindKeyBaseData, compare each item's code with the record's code as text, and return the first
 * match's name or "". Two join methods build a location string from three name fields, skipping
 * nulls.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.utils.NumberUtil
import com.garneto.main.widget.dialog.ActionSheet

/**
 * phone is the only var field, so it can change after the record is built.
 */
data class BindVillageDtl(
    val areaName: String?,
    val buildingId: String?,
    val buildingName: String?,
    val cityName: String?,
    val credentialNo: String?,
    val credentialType: Int?,
    val genderCode: Int?,
    val houseId: String?,
    val houseName: String?,
    val id: Int?,
    val originName: String?,
    val peopleName: String?,
    val projectId: Int?,
    val projectName: String?,
    val proviceName: String?,
    var phone: String?,
    val relHouseHold: Int?,
    val resideMode: Int?,
    val state: Int?,
    val unitId: String?,
    val unitName: String?,
    val villageId: String?,
    val villageName: String?,
    val postScript: String?,
    val auditTime: String?
) {

    // Display name of the credential type option whose code matches credentialType, or "" if none
    fun credentialType(): String {
        val list = mutableListOf<ActionSheet.ActionItem>()
        val listData = BindKeyBaseData.ID_TYPE
        val credentialType = this.credentialType
        listData.forEach {
            // The Int is compared as its decimal string, so 2 matches an item whose code is "2".
            if (credentialType?.toString() == it.code) {
                list.add(it)
            }
        }
        // Only the first match is used, so a duplicate code in the list resolves to its earliest
        // entry.
        return if (list.isNotEmpty()) list.first().name else ""
    }

    fun fullCity(separator: Boolean = true): String {
        // A separator goes before city and area only, so missing parts shift it: P, C, R gives
        // "P/C/R", but a null province gives "/C/R". Without separators the same input gives
        // "PCR".
        var str = ""
        if (proviceName != null) {
            str += proviceName
        }

        if (cityName != null) {
            str += if (separator) {
                "/${cityName}"
            } else {
                cityName.toString()
            }
        }

        if (areaName != null) {
            str += if (separator) {
                "/${areaName}"
            } else {
                areaName.toString()
            }
        }

        return str
    }

    fun fullVillage(separator: Boolean = true): String {
        // Joins building, unit and house by the same rule as fullCity.
        var str = ""
        if (buildingName != null) {
            str += buildingName
        }

        if (unitName != null) {
            str += if (separator) {
                "/${unitName}"
            } else {
                unitName.toString()
            }
        }

        if (houseName != null) {
            str += if (separator) {
                "/${houseName}"
            } else {
                houseName.toString()
            }
        }

        return str
    }

    fun genderCode(): String {
        val list = mutableListOf<ActionSheet.ActionItem>()
        val listData = BindKeyBaseData.SEX_TYPE
        val genderCode = this.genderCode
        listData.forEach {
            // Uses the same lookup as credentialType, against SEX_TYPE.
            if (genderCode?.toString() == it.code) {
                list.add(it)
            }
        }
        return if (list.isNotEmpty()) list.first().name else ""
    }

    /**
     * Masks the number passed in rather than this record's phone field.
     */
    fun phoneHide(phone: String): String = NumberUtil.phoneHide(phone)

    fun relHouseHold(): String {
        val list = mutableListOf<ActionSheet.ActionItem>()
        // Maps relHouseHold through RELATION.
        val listData = BindKeyBaseData.RELATION
        val relHouseHold = this.relHouseHold
        listData.forEach {
            if (relHouseHold?.toString() == it.code) {
                list.add(it)
            }
        }
        return if (list.isNotEmpty()) list.first().name else ""
    }

    fun resideMode(): String {
        val list = mutableListOf<ActionSheet.ActionItem>()
        // Maps resideMode through SETTLE.
        val listData = BindKeyBaseData.SETTLE
        val resideMode = this.resideMode
        listData.forEach {
            if (resideMode?.toString() == it.code) {
                list.add(it)
            }
        }
        return if (list.isNotEmpty()) list.first().name else ""
    }


}
