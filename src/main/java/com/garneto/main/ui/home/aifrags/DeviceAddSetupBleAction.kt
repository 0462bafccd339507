/*
 * DeviceAddFragment passes this in after its permission and Bluetooth checks, and also invokes it
 * from onResume.
 */
package com.garneto.main.ui.home.aifrags

/**
 * Callback that only forwards to the fragment's setupBleView.
 */
class DeviceAddSetupBleAction(private val fragment: DeviceAddFragment):
    Function0<Unit> {

    override fun invoke() {
        fragment.setupBleView()
    }

}
