/*
 * Runs once storage permission is granted: it sets the shared mListener, then queues a download of
 * the package URL into the activity's cache path on the shared thread pool.
 */
package com.garneto.main.utils

import androidx.fragment.app.FragmentActivity
import com.garneto.main.utils.MiniAppUtils.MiniListener
import com.garneto.main.utils.MiniAppUtils.WgtInfo
import com.garneto.main.utils.MiniAppUtils.cachedThreadPool
import com.garneto.main.utils.MiniAppUtils.file_downloader
import com.garneto.main.utils.MiniAppUtils.files_status
import com.garneto.main.utils.MiniAppUtils.getCachePath
import com.garneto.main.utils.MiniAppUtils.mListener

class DownLoadMiniGranted(
    private val listener: MiniListener?,
    private val wgtInfo: WgtInfo,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        // With no listener given, a MiniToastListener is used so errors still appear as toasts;
        // this replaces the shared mListener that every running download reports to.
        mListener = listener ?: MiniToastListener()
        // A new download is queued only if no status entry for this appId is part way through,
        // meaning its process is neither 0 nor 100; an entry at 40 means this call does nothing.
        if (files_status.none { it.wgt_info?.appId == wgtInfo.appId && it.process != 100 && it.process != 0 }) {
            // 第一步：去下载需要下载的文件
            cachedThreadPool.execute(
                file_downloader(
                    wgtInfo.url,
                    getCachePath(activity),
                    wgtInfo
                )
            )
        }
    }
}
