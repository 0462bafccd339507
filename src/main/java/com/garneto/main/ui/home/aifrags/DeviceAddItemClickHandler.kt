/*
 * Handles taps in the device list. A tap on a BLE scan row opens the bind screen for that scanned
 * device, and taps on other view types do nothing.
 */
package com.garneto.main.ui.home.aifrags

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.dorsario.lock.library.scan.ScanDevice
import com.garneto.main.R

class DeviceAddItemClickHandler(private val fragment: DeviceAddFragment): Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        when(holder.itemViewType) {
            R.layout.item_ble_info -> {
                val device = holder.getModel<ScanDevice>()
                // The tapped device goes to the bind screen under the "device" key, and the bind
                // screen's result comes back through a DeviceAddResultCallback tied to this same
                // fragment.
                fragment.toFragment(DeviceBindFragment::class.java, Bundle().apply { putParcelable("device", device) }, DeviceAddResultCallback(fragment))
            }
        }
    }
}
