/*
 * Turns the stored BleParams into a request body with toJsonBody and returns whatever
 * TSLAPI.deviceBind yields, typed as Any?.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

/** 绑定设备 */
class DeviceUploadBind(private val ble: BleParams) {
    suspend operator fun invoke(): Any? {
        val body = ble.toJsonBody()
        return TSLAPI.deviceBind(body)
    }
}
