/*
 * A serializable, mutable meeting record whose fields all start as null and are set after
 * construction.
 */
package com.garneto.main.data.response

import java.io.Serializable

class MeetingApproveResponse : Serializable {
    var owner: Owner? = null
    var id: String? = null
    var title: String? = null
    var attendance: Int? = null
    var mostPerson: Int? = null
    var status: Int? = null
    var beginTime: String? = null
    var endTime: String? = null
    var buildName: String? = null
    var floorName: String? = null
    var roomName: String? = null
    var createTime: String? = null
    /**
     * Stays null until it is set, which is not the same as an empty list.
     */
    var attendeeNames: List<String>? = null
}
