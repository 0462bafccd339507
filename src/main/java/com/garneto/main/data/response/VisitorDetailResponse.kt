/*
 * Holds one visitor's details as nullable, mutable properties: names, phones, times, status codes,
 * and lists of car numbers, Follower and GroupId entries.
 */
package com.garneto.main.data.response

/**
 * No property has a default, so the constructor needs all thirty values. Any of them may be null.
 * The generated equals and copy cover every field.
 */
data class VisitorDetailResponse(
    var auditContent: String?,
    var auditId: String?,
    var auditName: String?,
    var auditPhone: String?,
    var auditTime: String?,
    var carNos: List<String>?,
    var cdate: String?,
    var credentialNo: String?,
    var credentialType: Int?,
    var followers: List<Follower>?,
    var genderCode: String?,
    var groupIdJson: String?,
    var groupIdList: List<GroupId>?,
    var headPic: String?,
    var hostName: String?,
    var hostPhone: String?,
    var id: String?,
    var peopleCollectionId: String?,
    var peopleName: String?,
    var phoneNo: String?,
    var projectId: String?,
    var status: Int?,
    var statusName: String?,
    var udate: String?,
    var visitingEndTime: String?,
    var visitingOrgId: String?,
    var visitingOrgName: String?,
    var visitingStartTime: String?,
    var vistiorType: String?,
    var vistiorTypeName: String?
)
