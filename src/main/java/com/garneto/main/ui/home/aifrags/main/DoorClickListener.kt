/*
 * Handles a tap on the door control. After the login gate, the fragment's door label picks the
 * branch: one label asks for BLE scan permission and then reruns the fragment's request. Any other
 * label checks BLE through the host activity and opens the door with the header's key, or falls
 * back to the same request when the header has no key.
 */
package com.garneto.main.ui.home.aifrags.main

import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.ktdomain.HomeHeader

class DoorClickListener(
    private val fragment: MainFragment,
    private val header: HomeHeader,
    private val lottieView: LottieAnimationView,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.needLoginAction()) return
        when (fragment.mDoor?.text) {
            "开启蓝牙扫描" -> {
                fragment.permissionBleScan {
                    fragment.requestAction()
                }
            }

            else -> {
                // Clears any dialog stored by the keys-dialog path, since this open runs without a
                // dialog.
                fragment.lockView = null
                (fragment.activity as BaseActivity).actionWithBleChecked {
                    if (header.key != null) {
                        lottieView.setAnimation(R.raw.opening)
                        lottieView.repeatCount = LottieDrawable.INFINITE
                        lottieView.playAnimation()
                        // Stops the fragment's BLE state handling before the open, the same order
                        // the keys dialog uses.
                        fragment.bleStateDispatcher?.doOnStop()
                        header.key!!.detail.key.toJson()
                        fragment.openDoorBle(header.key!!.detail.key)
                    } else fragment.requestAction()
                }
            }
        }
    }
}
