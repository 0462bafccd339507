/*
 * Carries the same fields as PermissionItem except state and aid, with no Parcelable support, and
 * takes 20 grid spans rather than 4.
 */
package com.garneto.main.data.ktdomain

import androidx.annotation.DrawableRes
import com.garneto.main.common.ktx.GridModel
import com.garneto.main.utils.MiniAppUtils

data class PermissionOneItem(
    val hasPermission: Int,
    val iconIndex: Int,
    var name: String? = null,
    var iconUrl: String? = null,
    @DrawableRes var icon: Int? = null,
    var wgtInfo: MiniAppUtils.WgtInfo? = null,
    var type: Int = 0,
    var link: String? = null,
    var projectId: Int = 0,
    var projectName: String? = null
) : GridModel() {
    override fun getSpanSize(): Int
        = 20
}
