/*
 * One visitor-list row, with helpers that mask the interviewee phone and label the audit state.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.utils.StringUtil

/**
 * Desc: 访客列表实例
 */
data class GuestItem(
    val createTime: String?,
    val id: Int?,
    val interviewee: String?,// 邀约人
    val intervieweePhone: String?,
    val projectId: Int?,
    val projectName: String?,
    var state: Int?,// 审核状态 1为同意，2为拒绝，3为已撤销，4为已过期，其余为审核中
    val villageId: String?,
    val villageName: String?
) {
    fun hidePhone(): String {
        return StringUtil.hidePhoneNumber(intervieweePhone ?: "").toString()
    }

    /**
     * Only states 1 to 4 get their own label; null or any other value reads as under review.
     */
    fun stateText(): String {
        return when (state) {
            1 -> "已通过"
            2 -> "未通过"
            3 -> "已撤销"
            4 -> "已过期"
            else -> "审核中"
        }
    }
}
