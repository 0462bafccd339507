/*
 * Takes byte counts from the download stream, writes a percentage and the done flag into every
 * files_status entry with this appId, then passes that app's status to the shared mListener.
 */
package com.garneto.main.utils

import com.garneto.main.utils.MiniAppUtils.DownLoadListener
import com.garneto.main.utils.MiniAppUtils.files_status
import com.garneto.main.utils.MiniAppUtils.getTarFileStatus
import com.garneto.main.utils.MiniAppUtils.mListener

/**
 * 文件下载的回调
 */
class FileProgressListener(private val appId: String) : DownLoadListener {
    override fun updateProgress(total: Long, current: Long, done: Boolean) {
        files_status.forEach {
            if (it.wgt_info?.appId == appId) {
                // Integer percentage of bytes read, e.g. current 512 of total 2048 gives 0.25 *
                // 100 = 25.
                it.process = ((current / total.toFloat()) * 100).toInt()
                it.isComplete = done
            }
        }
        mListener?.miniProgress(getTarFileStatus(appId))
    }
}
