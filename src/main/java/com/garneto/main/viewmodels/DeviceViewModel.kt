/*
 * Sends BLE parameters as a JSON body through TSLAPI and publishes each raw BaseResponse to a
 * LiveData for observers; the two methods differ only in which LiveData they fill.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.toJsonBody

class DeviceViewModel: BaseViewModel() {
    /**
     * Properties and functions sharing a name compile because Kotlin keeps them in separate
     * namespaces.
     */
    val device_bind = MutableLiveData<BaseResponse<Any>>()
    val device_update = MutableLiveData<BaseResponse<Any>>()

    fun device_bind(ble: BleParams) {

        doRequest<Any> {

            onCall {
                TSLAPI.deviceBind(
                    ble.toJsonBody()
                )
            }

            onProceedOriginData {
                // postValue is safe to call from any thread; the response is then returned
                // unchanged.
                device_bind.postValue(it)
                it
            }

        }


    }

    fun device_update(ble: BleParams) {

        doRequest<Any> {

            onCall {
                TSLAPI.deviceBind(
                    ble.toJsonBody()
                )
            }

            onProceedOriginData {
                device_update.postValue(it)
                it
            }

        }

    }

}
