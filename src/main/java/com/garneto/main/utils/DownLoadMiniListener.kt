/*
 * A MiniListener that ignores progress and release events and only shows error messages as toasts,
 * the same as MiniToastListener.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.utils.MiniAppUtils.FileUploadStatus
import com.garneto.main.utils.MiniAppUtils.MiniListener

class DownLoadMiniListener : MiniListener {
    override fun miniProgress(status: FileUploadStatus?) {
    }

    override fun releaseDone(status: FileUploadStatus?) {
    }

    override fun miniError(msg: String) {
        ToastUtil.toast(msg)
    }

}
