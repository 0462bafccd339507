/*
 * Shows a short toast saying location permission is off, ignoring the denied-permission array.
 */
package com.garneto.main.ui.home.aifrags.main

import com.blankj.utilcode.util.ToastUtils

internal object PermissionDeniedToast : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        ToastUtils.showShort("因定位权限未开启，无法搜索附近蓝牙钥匙设备，去设置中开启")
    }
}
