/*
 * Paged query filtered by states and projectId; pageSize defaults to 10.
 */
package com.garneto.main.data.response

class GroupApproveRequest {
    var states: String? = null  //accept已接单 deal已处理 done处理完成
    var pageNum: Int? = null
    var pageSize: Int = 10
    var projectId: String? = null
}
