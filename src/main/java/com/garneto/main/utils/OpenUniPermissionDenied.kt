/*
 * Shows a toast saying storage permission is needed, posted through runOnUiThread so it runs on
 * the UI thread whatever thread the callback arrives on.
 */
package com.garneto.main.utils

import androidx.fragment.app.FragmentActivity
import com.garneto.main.common.utils.ToastUtil

/**
 * 打开uni的权限的回调
 */
class OpenUniPermissionDenied(private val activity: FragmentActivity) : (Array<String>) -> Unit {
    override fun invoke(p1: Array<String>) {
        activity.runOnUiThread {
            ToastUtil.toast("小程序使用需要存储权限")
        }
    }
}
