package com.garneto.main.data.response

class MeetingApproveRequest {
    /**
     * pageNum (integer): 当前页码 ,
     * pageSize (integer): 每页显示数量 ,
     * id (string): 预约id ,
     * projectId (string): 预约申请项目id ,
     * status (string): 预约申请状态
     */
    var pageSize: Int = 10
    /**
     * Null unless the caller sets a page number.
     */
    var pageNum: Int? = null
    var projectId: String? = null
    var id: String? = null
    var status: String? = null
}
