/*
 * Sets the signal-strength icon on each BLE scan row. It picks one of five drawables from the
 * absolute value of the device's beacon RSSI, and leaves rows of other view types unchanged.
 */
package com.garneto.main.ui.home.aifrags

import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.dorsario.lock.library.scan.ScanDevice
import com.garneto.main.R

object DeviceAddSignalBinder: Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        when(p1.itemViewType) {
            R.layout.item_ble_info -> {
                val device = p1.getModel<ScanDevice>()
                val info = device.name + " beaconRssi=" + device.beaconRssi
                // Weaker signal (larger absolute RSSI) maps to fewer bars
                p1.findView<ImageView>(R.id.singal_level).setImageResource(when {
                    // The thresholds are checked from the highest down, so the first match wins.
                    // For example, -85 gives 85, which fails 90 and passes 80, so the row shows
                    // icon_singal_2.
                    Math.abs(device.beaconRssi) >= 90 -> R.drawable.icon_singal_1
                    Math.abs(device.beaconRssi) >= 80 -> R.drawable.icon_singal_2
                    Math.abs(device.beaconRssi) >= 70 -> R.drawable.icon_singal_3
                    // Any absolute value below 60, including 0, falls through to the else branch
                    // and gets icon_singal_5.
                    Math.abs(device.beaconRssi) >= 60 -> R.drawable.icon_singal_4
                    else -> R.drawable.icon_singal_5
                })
            }
        }
    }

}
