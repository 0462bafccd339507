package com.garneto.main.data.ktdomain

/**
 * 会议请求参数
 */
data class MeetParam(
    val beginTime: String? = null, //开始日期
    val endTime: String? = null, //结束日期
    val role: String? = null, // 角色
    val projectId: String? = null, //项目id
    val pageNum: Int? = null, //起始行（当前页）
    val pageSize: Int? = null //每页显示条数
)
