/*
 * Handles a lock library response to an open-door request. For a home key with an
 * OpenLockResponse, it uploads the lock's details through the view model. Then, on the UI thread,
 * it may play the success animation and always resumes the state dispatcher.
 */
package com.garneto.main.ui.home.aifrags.main

import com.dorsario.lock.library.Response
import com.dorsario.lock.library.response.OpenLockResponse
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.data.ktdomain.BleParams

class OpenDoorBleCallback(
    private val keyBean: KeyBean,
    private val fragment: MainFragment
) : (Response?) -> Unit {
    override fun invoke(response: Response?) {
        if (keyBean.isHome) {
            if (response is OpenLockResponse) {
                // Manager is sent as 1 or 0. The other fields come from the key bean or the
                // response.
                fragment.viewModel.device_upload(
                    BleParams(
                        response.authId, if (response.manager) 1 else 0, keyBean.isDel, response.lockCategory,
                        keyBean.mac, keyBean.deviceName, keyBean.password, response.batteryLife
                    )
                )
            }
        }
        fragment.activity?.runOnUiThread {
            // isSuccess counts callbacks. Only the first, at count 0, plays the animation and
            // opens the lock view. Later callbacks only increment the count and resume.
            if (fragment.isSuccess == 0) {
                fragment.keySearch?.pauseAnimation()
                fragment.keySearch?.setAnimation(R.raw.open_success)
                fragment.keySearch?.setRepeatCount(0)
                fragment.keySearch?.addAnimatorListener(
                    fragment
                )
                fragment.keySearch?.playAnimation()
                fragment.lockView?.openSuccessThenClose()
            }
            fragment.isSuccess++
            fragment.bleStateDispatcher?.doOnResume()
        }

    }

}
