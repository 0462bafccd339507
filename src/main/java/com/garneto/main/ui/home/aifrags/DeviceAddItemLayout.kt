/*
 * DeviceAddFragment uses this in addType, so every ScanDevice row inflates item_ble_info.
 */
package com.garneto.main.ui.home.aifrags

/**
 * Layout chooser that returns the same layout for every model and position.
 */
class DeviceAddItemLayout(private val layout: Int): Function2<Any, Int, Int> {

    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }

}
