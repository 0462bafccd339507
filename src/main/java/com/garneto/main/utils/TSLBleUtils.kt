/*
 * Reports whether the default Bluetooth adapter is on, and launches the system request to turn it
 * on, handing an optional callback to the activity's result handler.
 */
package com.garneto.main.utils

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.garneto.main.common.base.BaseActivity

object TSLBleUtils {

    /**
     * ble是否可用
     */
    fun isBleEnable(): Boolean {
        // A device with no Bluetooth adapter yields false.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

    /**
     * ble打开
     */
    fun openBle(activity: BaseActivity, callback: (() -> Unit)? = null) {
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)){
            callback?.invoke()
        }
    }
}
