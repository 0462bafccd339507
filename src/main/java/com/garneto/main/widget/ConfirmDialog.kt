/*
 * Builds and shows an AlertDialog at once in setDatas. The positive button reads action only when
 * it is tapped, so setClickLisenter may be chained after setDatas. getInstance makes a new dialog
 * on every call, and 取消 just closes it.
 */
package com.garneto.main.widget

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Confirmation before signing out: setDatas shows it, the listener set by setClickLisenter runs on
 * 确定.
 */
class ConfirmDialog private constructor(private val activity: Activity) {

    private var action: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): ConfirmDialog = ConfirmDialog(activity)
    }

    fun setDatas(content: String = "确定退出当前账号吗？"): ConfirmDialog {
        AlertDialog.Builder(activity)
            .setMessage(content)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> action?.invoke() }
            .show()
        return this
    }

    fun setClickLisenter(action: () -> Unit): ConfirmDialog {
        this.action = action
        return this
    }
}
