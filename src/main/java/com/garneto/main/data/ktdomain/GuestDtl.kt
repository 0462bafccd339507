/*
 * Holds one visitor audit record as nullable fields and builds display text from them: joined
 * location paths, a masked interviewee phone and a time range.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.utils.StringUtil

/**
 * Desc: 访客审核记录实例
 */
data class GuestDtl(
    val areaName: String?,
    val auditTime: String?,
    val buildingId: String?,
    val buildingName: String?,
    val cityName: String?,
    val endTime: String?,
    val houseId: String?,
    val houseName: String?,
    val id: Int?,
    val interviewee: String?,
    val intervieweePhone: String?,
    val postScript: String?,
    val projectId: Int?,
    val projectName: String?,
    val proviceName: String?,
    val startTime: String?,
    val state: Int?,
    val unitId: String?,
    val unitName: String?,
    val villageId: String?,
    val villageName: String?,
    val visitReason: String?
) {
    /**
     * Appends province, city, then area, skipping any null part; the slash goes only before city
     * and area, so a null province with city B and area C gives /B/C.
     */
    fun fullCity(separator: Boolean = true): String {
        var city = ""
        proviceName?.let {
            city += "$proviceName"
        }
        cityName?.let {
            city += if (separator) "/$cityName" else cityName
        }
        areaName?.let {
            city += if (separator) "/$areaName" else areaName
        }
        return city
    }

    /**
     * Joins building, unit and house by the same rule as fullCity.
     */
    fun fullVillage(separator: Boolean = true): String {
        var village = ""
        buildingName?.let {
            village += "$buildingName"
        }
        unitName?.let {
            village += if (separator) "/$unitName" else unitName
        }
        houseName?.let {
            village += if (separator) "/$houseName" else houseName
        }
        return village
    }

    fun hidePhone(): String {
        // A null phone is masked as an empty string.
        return StringUtil.hidePhoneNumber(intervieweePhone ?: "").toString()
    }

    fun timeDuration(): String {
        return "$startTime ~ $endTime"
    }
}
