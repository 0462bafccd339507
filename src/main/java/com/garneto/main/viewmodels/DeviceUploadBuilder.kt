/*
 * Supplies the request step for a CallBackManager builder: when invoked, it registers a call that
 * serializes the held BLE parameters and posts them to the device-bind endpoint.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class DeviceUploadBuilder(private val ble: BleParams) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        //网络请求
        builder.onCall {
            val body = ble.toJsonBody()
            TSLAPI.deviceBind(body)
        }
    }
}
