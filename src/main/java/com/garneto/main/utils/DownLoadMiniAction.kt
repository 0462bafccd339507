/*
 * Asks the activity for storage read and write permission, then hands off either to
 * DownLoadMiniGranted, which starts the mini program download with the same listener and package
 * info, or to DownLoadMiniDenied, which only shows a toast.
 */
package com.garneto.main.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.garneto.main.common.permission.reqPermissions
import com.garneto.main.utils.MiniAppUtils.MiniListener
import com.garneto.main.utils.MiniAppUtils.WgtInfo

class DownLoadMiniAction (
    private val activity: FragmentActivity,
    private val listener: MiniListener?,
    private val wgtInfo: WgtInfo
) : () -> Unit {
    override fun invoke() {
        activity.reqPermissions(
            perm = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            onGranted = DownLoadMiniGranted(listener, wgtInfo, activity),
            onDenied = DownLoadMiniDenied
        )
    }
}
