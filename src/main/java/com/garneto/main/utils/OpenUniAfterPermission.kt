/*
 * After storage permission is granted, calls downLoadMini with the package info, the activity and
 * whatever listener mListener holds at that moment.
 */
package com.garneto.main.utils

import androidx.fragment.app.FragmentActivity
import com.garneto.main.utils.MiniAppUtils.WgtInfo
import com.garneto.main.utils.MiniAppUtils.downLoadMini
import com.garneto.main.utils.MiniAppUtils.mListener

/**
 * 打开uni的权限的回调
 */
class OpenUniAfterPermission(
    private val wgtInfo: WgtInfo,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        downLoadMini(wgtInfo, activity, mListener)
    }
}
