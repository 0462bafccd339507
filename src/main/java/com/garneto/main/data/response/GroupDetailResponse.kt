/*
 * A single Kotlin data class that holds one detail record as flat, mutable, nullable properties,
 * with nested lists of other record types, and that can be written through Java serialization.
 */
package com.garneto.main.data.response

import java.io.Serializable

/**
 * No property has a default, so every constructor call must pass all of them, even if only as
 * null. Java serialization also writes the nested list elements, so those types and the list
 * instances must be serializable at runtime, or a NotSerializableException is thrown.
 */
data class GroupDetailResponse(
    var auditContent: String?,
    var auditId: Long?,
    var auditName: String?,
    var auditPhone: String?,
    var auditTime: String?,
    var carCount: Int?,
    var carNos: List<String>?,
    var cdate: String?,
    var cooperationIntention: List<GroupDetailDevice>?,
    var followers: List<String>?,
    var genderCode: String?,
    var groupIdJson: String?,
    var groupIdList: List<GroupId>?,
    var groupMeetingRoomDevice: List<GroupDetailDevice>?,
    var groupName: String?,
    var groupPeopleCount: Int?,
    var groupType: String?,
    var groupTypeName: String?,
    var headPic: String?,
    var hostName: String?,
    var hostPhone: String?,
    var id: String?,
    var idPic: String?,
    var industryNature: List<IndustryNature>?,
    var invite: Boolean?,
    var leaderName: String?,
    var needDining: Boolean?,
    var needMeetingRoom: Boolean?,
    var needWithLeader: Boolean?,
    var peopleName: String?,
    var phoneNo: String?,
    var projectId: String?,
    var status: Int?,
    var statusName: String?,
    var targetBusinessObject: List<TargetBusinessObject>?,
    var visitingEndTime: String?,
    var visitingStartTime: String?,
    var vistiorType: String?,
    var vistiorTypeName: String?
) : Serializable
