/*
 * Turns a visitor record into label/value rows, in a fixed order, for a detail screen. Each row is
 * a VisitorDetailItem, which is shown through VisitorDetailItemViewModel. Most fields add a row
 * only when they are non-null, but the access-control and key-name rows are always added.
 */
package com.garneto.main.ui.dataandview

import com.garneto.main.common.utils.StringUtil

data class VisitorDetail(
    val accessControlType: Int?,
    val certificatesNo: String?,
    val faceImgUrl: Any?,
    val followUpList: List<Any?>?,
    val id: Int?,
    val inviteStatus: Int?,
    val keyId: Any?,
    val keyName: String?,
    val loseEffectTime: String?,
    val mobile: String?,
    val name: String?,
    val projectId: Int?,
    val projectName: String?,
    val shareType: Int?,
    val takeEffectTime: String?,
    val targetId: Any?,
    val targetName: String?,
    val visitReasonVal: String?,
    val visitorType: Int?
) {
    /**
     * A null field leaves out its row rather than showing it blank; for example, a null mobile
     * gives no phone row.
     */
    fun toVisitorDetailList(): MutableList<VisitorDetailItem> {
        val list = mutableListOf<VisitorDetailItem>()
        name?.apply {
            list.add(VisitorDetailItem("姓名" to this))
        }
        mobile?.apply {
            // The phone number is masked by StringUtil.hidePhoneNumber before it is shown.
            list.add(VisitorDetailItem("手机号码" to StringUtil.hidePhoneNumber(this).toString()))
        }
        targetName?.apply {
            list.add(VisitorDetailItem("访客公司" to this))
        }
        visitReasonVal?.apply {
            list.add(VisitorDetailItem("访问目的" to this))
        }

        // 0 picks the first label; any other value, null included, picks the second.
        list.add(VisitorDetailItem("门禁类型" to if (accessControlType == 0) "公共区域门禁" else "家庭门禁"))

        projectName?.apply {
            list.add(VisitorDetailItem("项目名称" to this))
        }

        // This row is added even when keyName is null, because the pair's value type allows null.
        list.add(VisitorDetailItem("钥匙名称" to keyName))

        shareType?.apply {
            // 1 picks the first label; any other non-null value picks the second.
            list.add(VisitorDetailItem("分享方式" to if (this == 1) "临时电子钥匙" else "人脸识别"))
        }

        takeEffectTime?.apply {
            list.add(VisitorDetailItem("有效起始时间" to this))
        }

        loseEffectTime?.apply {
            list.add(VisitorDetailItem("有效终止时间" to this))
        }
        return list
    }
}
