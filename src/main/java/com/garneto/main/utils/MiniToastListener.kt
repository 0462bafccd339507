/*
 * A MiniListener that ignores progress and release events and shows each error message as a toast;
 * DownLoadMiniGranted uses it when no listener is supplied.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.utils.MiniAppUtils.FileUploadStatus
import com.garneto.main.utils.MiniAppUtils.MiniListener

class MiniToastListener : MiniListener {
    override fun miniProgress(status: FileUploadStatus?) {
    }

    override fun releaseDone(status: FileUploadStatus?) {
    }

    override fun miniError(msg: String) {
        ToastUtil.toast(msg)
    }

}
