/*
 * Shows the keys dialog after a login check and wires its open-door callback to a Bluetooth
 * unlock. Choosing a key runs the BLE check, then shows a DoorOpenDialog whose action stops the
 * BLE state dispatcher and opens the door with that key.
 */
package com.garneto.main.ui.home.aifrags.main

import android.os.Bundle
import android.view.View
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.ui.home.aifrags.yun.KeyAndBarFragment
import com.garneto.main.widget.DoorOpenDialog

class OpenKeysClick(private val fragment: MainFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        if (fragment.needLoginAction()) {
            return
        }
        val keysFragment =
            KeyAndBarFragment().also { frag ->
                frag.arguments = Bundle().also { bundle -> bundle.putBoolean("qr", true) }
                frag.setOpenDoorListener { key, bar ->
                    (frag.activity as BaseActivity).actionWithBleChecked {
                        val dialog = DoorOpenDialog {
                            // The safe call skips stopping when bleStateDispatcher is null, and
                            // the open request still runs.
                            fragment.bleStateDispatcher?.doOnStop()
                            fragment.openDoorBle(key.detail.key)
                        }
                        fragment.lockView = dialog
                        dialog.show(frag.parentFragmentManager, "door_dialog")
                    }
                }
                frag.show(fragment.parentFragmentManager, "keys_dialog")
            }
    }
}
