/*
 * Holds six option lists: four of MeetBase items and two of plain strings.
 */
package com.garneto.main.data.ktdomain

data class MeetSelectDict(
    val deviceRequire: List<MeetBase>,
    val fullState: List<MeetBase>,
    val meetingRoomLevelType: List<String>,
    val mostPerson: List<MeetBase>,
    val orderField: List<MeetBase>,
    val workSeatLevelType: List<String>
)
