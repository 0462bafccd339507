/*
 * Opens the keys sheet after the login gate. Picking a key there checks BLE and shows a
 * DoorOpenDialog, whose callback stops the fragment's BLE state handling and opens the door with
 * that key.
 */
package com.garneto.main.ui.home.aifrags.main

import android.view.View

import com.garneto.main.common.base.BaseActivity
import com.garneto.main.ui.home.aifrags.yun.KeyAndBarFragment
import com.garneto.main.widget.DoorOpenDialog

class KeysDialogClickListener(
    private val fragment: MainFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.needLoginAction()) return
        KeyAndBarFragment().apply {
            setOpenDoorListener { key, _ ->
                (activity as BaseActivity).actionWithBleChecked {
                    DoorOpenDialog {
                        fragment.bleStateDispatcher?.doOnStop()
                        fragment.openDoorBle(key.detail.key)
                    }.apply {
                        // Stored on the fragment before show, so fragment code holds the open
                        // dialog while the BLE open runs.
                        fragment.lockView = this
                    }.show(parentFragmentManager, "door_dialog")
                }
            }
        }.also {
            it.show(fragment.parentFragmentManager, "keys_dialog")
        }
        // Re-posts the current ai_keys value 300 ms later, so its observers fire again once the
        // sheet is up; an unchanged value still notifies.
        if (fragment.viewModel.ai_keys.value != null)
            view.postDelayed({ fragment.viewModel.ai_keys.postValue(fragment.viewModel.ai_keys.value) },
                300)
    }
}
