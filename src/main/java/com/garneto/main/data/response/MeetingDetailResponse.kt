/*
 * Holds one meeting's details as plain mutable fields, each nullable, so callers must handle any
 * missing value.
 */
package com.garneto.main.data.response

/**
 * As a data class, equals, hashCode and copy cover all thirteen fields.
 */
data class MeetingDetailResponse(
    var attendance: Int?,
    var attendees: List<Attendee>?,
    var beginTime: String?,
    var endTime: String?,
    var meetingDoc: String?,
    var auditContent: String?,
    var auditTime: String?,
    var meetingDesc: String?,
    var id: String?,
    var owner: Owner?,
    var room: Room?,
    var status: Int?,
    var title: String?
)
