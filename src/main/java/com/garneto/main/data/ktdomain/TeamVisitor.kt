/*
 * Holds one group visit record: the contact person, group size and cars, interest lists, the visit
 * time window as plain strings, the host, and yes/no needs for leader, dining and meeting room.
 */
package com.garneto.main.data.ktdomain

/**
 * Every property is mutable and has no default, so each constructor call must supply all values.
 * Only groupIdJson may be null. Equality and copy() compare and copy every field.
 */
data class TeamVisitor (
    var peopleName: String,
    var phoneNo: String,
    var genderCode: String,
    var headPic: String,
    var groupName: String,
    var groupType: String,
    var leaderName: String,
    var groupPeopleCount: Int,
    var carCount: Int,
    var industryNature:List<String>,
    var cooperationIntention:List<String>,
    var groupMeetingRoomDevice:List<String>,
    var targetBusiness:List<String>,
    var visitingStartTime: String,
    var visitingEndTime: String,
    var visitingOrgId: String,
    var visitingOrgName: String,
    var vistiorType: String,
    var hostName: String,
    var hostPhone: String,
    var groupIdJson:List<String>?,
    var projectId: String,
    var needWithLeader: Boolean,
    var needDining: Boolean,
    var needMeetingRoom: Boolean,
    var carNos: List<String>
)
