/*
 * Holds the fields for creating a meeting; id defaults to empty, and the document, description and
 * owner default to null.
 */
package com.garneto.main.data.ktdomain

data class MeetCreateParams(
    var projectId:String,
    var title: String,
    var follow: List<MeetMan>,
    var beginTime: String,
    var endTime: String,
    var roomId: String,
    var id: String = "",
    var deviceRequire: String? = "",
    var meetingDoc: String? = null,
    var meetingDesc: String? = null,
    var own: MeetMan? = null
)
