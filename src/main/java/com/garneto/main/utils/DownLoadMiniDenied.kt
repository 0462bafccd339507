/*
 * Shows a toast when storage permission is refused; the array of refused permissions is not read.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.ToastUtil

/**
 * 存储权限被拒绝时的提示
 */
object DownLoadMiniDenied : (Array<String>) -> Unit {
    override fun invoke(p1: Array<String>) {
        ToastUtil.toast("无法缓存小程序，请开启储存权限")
    }
}
