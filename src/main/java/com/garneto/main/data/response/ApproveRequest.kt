/*
 * Serializable approval decision with an allow flag, content, group ids, project id and a visiting
 * start and end time.
 */
package com.garneto.main.data.response

import java.io.Serializable

class ApproveRequest : Serializable {
    var allow: Boolean? = null
    var content: String? = null
    /**
     * Starts empty rather than null, so ids can be added directly.
     */
    var groupIdJson: ArrayList<String> = arrayListOf()
    var id: String? = null
    var projectId: String? = null
    var visitingEndTime: String? = null
    var visitingStartTime: String? = null
}
