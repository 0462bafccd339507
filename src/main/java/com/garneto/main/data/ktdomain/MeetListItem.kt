/*
 * Immutable list entry; only address, deviceRequire and mostPerson may be null, and every other
 * property is required.
 */
package com.garneto.main.data.ktdomain

data class MeetListItem(
    val address: String?,
    val buildId: Int,
    val createTime: String,
    val deviceRequire: String?,
    val floorId: Int,
    val fullState: Int,
    val id: Int,
    val meetingTimes: Int,
    val mostPerson: Int?,
    val name: String,
    val updateTime: String
)
