/*
 * Requests storage read and write permission before a mini program is opened; on grant
 * OpenUniAfterPermission starts the download, and on denial OpenUniPermissionDenied shows a toast.
 */
package com.garneto.main.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.garneto.main.common.permission.reqPermissions
import com.garneto.main.utils.MiniAppUtils.WgtInfo

/**
 * 打开uni的权限的回调
 */
class OpenUniPermissionAction(
    private val activity: FragmentActivity,
    private val wgtInfo: WgtInfo
) : () -> Unit {
    override fun invoke() {
        activity.reqPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            onGranted = OpenUniAfterPermission(wgtInfo, activity),
            onDenied = OpenUniPermissionDenied(activity)
        )
    }
}
