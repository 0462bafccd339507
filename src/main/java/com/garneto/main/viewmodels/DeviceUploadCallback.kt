/*
 * Gives the builder an onCall block that, when it runs, builds a DeviceUploadBind from the stored
 * params and invokes it.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.net.core.CallBackManager

/** 配置设备绑定请求 */
class DeviceUploadCallback(private val ble: BleParams) : (CallBackManager.Builder<Any?>) -> Unit {
    override fun invoke(docRequest: CallBackManager.Builder<Any?>) {
        docRequest.onCall {
            DeviceUploadBind(ble)()
        }
    }
}
