/*
 * Collects an invite form's key type, project, date range, selected keys and visitors, and turns
 * them into a JSON request body. Callers set the public fields, add or remove visitors, check
 * isFull, then call asRequestForm, which copies everything into a ShareResult. Missing dates fall
 * back to DateTimeUtil.TODAY.
 */
package com.garneto.main.ui.invite.pub

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.data.ktdomain.ShareResult
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.ui.dataandview.Project
import okhttp3.RequestBody
import java.util.Date

class FormResult {
    /**
     * 授权密码类型
     */
    var keyType: Int? = null

    /**
     * 授权项目内容
     */
     var project: Project? = null

    /**
     * 授权开始时间
     */
    var startTime: Date? = null

    /**
     * 授权结束时间
     */
    var endTime: Date? = null


    /**
     * 授权的密码
     */
    var keys: List<KeyBean>? = null

    /**
     * 授权用户
     */
    private val visitors: HashSet<InviteVisitor> by lazy { HashSet<InviteVisitor>() }

    /**
     * 请求格式
     */
    fun asRequestForm(): RequestBody {
        val newType = project?.type
        val newStartTime = startTime
        val newEndTime = endTime

        val list = ArrayList<String>()
        // Null keys give an empty id list; otherwise ids keep the order of keys.
        keys?.forEach {
            list.add(it.id)
        }

        // Arguments are positional and must match ShareResult's constructor order; here the end
        // date comes before the start date.
        val result = ShareResult(
            keyType,
            DateTimeUtil.dateToString(newEndTime ?: DateTimeUtil.TODAY),
            DateTimeUtil.dateToString(newStartTime ?: DateTimeUtil.TODAY),
            project?.projectName,
            newType,
            visitors,
            list,
            project?.projectId
        )
        return result.toJsonBody()
    }

    /**
     * Neither keys nor each visitor's isValid is checked here.
     */
    fun isFull(): Boolean {
        return keyType != null && project != null
                && startTime != null && endTime != null && visitors.isNotEmpty()
    }

    fun addVisitor(inviteVisitor: InviteVisitor) {
        visitors.add(inviteVisitor)
    }

    fun removeVisitor(inviteVisitor: InviteVisitor) {
        visitors.remove(inviteVisitor)
    }

    class InviteVisitor {
        var visitorName: String? = null
        var mobile: String? = null
        var identificationNo: String? = null
        var visitorType = 1

        /**
         * Name and mobile must be non-blank; identificationNo is optional.
         */
        fun isValid(): Boolean {
            return !mobile.isNullOrBlank() && !visitorName.isNullOrBlank()
        }
    }
}
