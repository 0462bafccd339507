/*
 * Configures a remote-unlock request. onCall posts the key's identifiers, password, source type,
 * app version and the logged-in user's phone to TSLAPI.openRemote. The fail and success callbacks
 * update MainFragment on the UI thread. The fragment's needToast and isSuccess counters gate the
 * feedback, so failure feedback waits until the count reaches zero and success feedback plays only
 * for the first success.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.app.CommonConfig
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 远程开锁请求的回调配置。
 */
internal class OpenRemoteRequest(
    private val keyBean: KeyBean,
    private val fragment: MainFragment,
) : (CallBackManager.Builder<RemoteResult>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<RemoteResult>) {
        builder.apply {
            onCall {
                // phone is sent as null when LoginCommon has no user.
                TSLAPI.openRemote(
                    jsonBodyOf(
                        "lockKeyId" to keyBean.id,
                        "mac" to keyBean.mac,
                        "equipmentId" to keyBean.deviceId,
                        "openWord" to keyBean.password,
                        "version" to CommonConfig.appVersion,
                        "clientType" to "1",
                        "sourceType" to keyBean.sourceType,
                        "phone" to LoginCommon.getUser()?.mobile,
                    )
                )
            }
            onFail {
                // When the fragment has no activity, nothing in this block runs, including the
                // counter update.
                fragment.activity?.runOnUiThread {
                    fragment.needToast--
                    if (fragment.needToast == 0) {
                        fragment.lockView?.openFail(it.message)
                        fragment.keySearch?.pauseAnimation()
                        fragment.keySearch?.setAnimation(R.raw.open_failed)
                        fragment.keySearch?.addAnimatorListener(fragment)
                        fragment.keySearch?.setRepeatCount(0)
                        fragment.keySearch?.playAnimation()
                        ToastUtil.centerToast("开锁失败：${it.message}")
                    }
                    // Resumes the BLE dispatcher after each failure, whether or not feedback was
                    // shown.
                    fragment.bleStateDispatcher?.doOnResume()
                }
            }
            onSuccess { _, _ ->
                fragment.activity?.runOnUiThread {
                    // Only a success that finds isSuccess still at 0 plays the success animation;
                    // the increment below makes later successes skip it.
                    if (fragment.isSuccess == 0) {
                        fragment.lockView?.openSuccessThenClose()
                        fragment.keySearch?.pauseAnimation()
                        fragment.keySearch?.setAnimation(R.raw.open_success)
                        fragment.keySearch?.setRepeatCount(0)
                        fragment.keySearch?.addAnimatorListener(fragment)
                        fragment.keySearch?.playAnimation()
                    }
                    fragment.isSuccess++
                    fragment.bleStateDispatcher?.doOnResume()
                }
            }
        }
    }
}
