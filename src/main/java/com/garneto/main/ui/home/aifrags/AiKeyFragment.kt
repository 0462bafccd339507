/*
 * Opens a door lock with a selected key, triggered either by throttled taps on the lock view or by
 * a target key that the activity-shared view model pushes. For each attempt it starts a Bluetooth
 * open through TSLBleManager and, when the key supports it, a network open request at the same
 * time. Each path's result handler checks the other path's status on the lock view (remoteStatus
 * or blueStatus) before it shows success or failure. The key label's tag holds the current
 * KeyBean, and every result handler puts the label back from that tag 2 seconds later and calls
 * doOnResume on the host activity's ble.
 */
package com.garneto.main.ui.home.aifrags

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.app.CommonConfig
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.NetErrorHandler
import com.garneto.main.data.net.core.RequestConfig
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.cacheRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.home.AiEntranceActivity
import com.garneto.main.viewmodels.AiEntranceViewModel
import com.garneto.main.widget.TSLFrameImageView
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiKeyFragment: BaseFragment() {

    /**
     * Set in init before anything reads it, because lateinit throws if it is read earlier.
     */
    private lateinit var viewModel: AiEntranceViewModel

    override fun getLayoutResID(): Int {
        return R.layout.ai_key_fragment
    }


    @SuppressLint("CheckResult")
    override fun init() {
        // Scoping the view model to requireActivity() gives the same instance to every owner that
        // asks with that activity, so ai_keys and target_key are shared with the host.
        viewModel = ViewModelProvider(requireActivity()).get(AiEntranceViewModel::class.java)
        // throttleFirst keeps the first tap and drops later taps for one second. For taps at 0 s,
        // 0.4 s and 1.2 s, the handler runs at 0 s and 1.2 s.
        RxView.clicks(requireView().findViewById<TSLFrameImageView>(R.id.lockView))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The cast on the tag throws if the tag is not a KeyBean, and requireView throws
                // once the view is gone. Either exception drops into the first-key fallback below.
                try {
                    if(requireView().findViewById<TextView>(R.id.kay_name).tag != null){
                        openDoorBle(requireView().findViewById<TextView>(R.id.kay_name).tag as KeyBean)
                    }
                }catch (e:Exception){
                    // fall back to the first known key
                    if(!viewModel.ai_keys.value.isNullOrEmpty()){
                        openDoorBle(viewModel.ai_keys.value!![0].detail.key)
                    }
                }
            }
        requireView().findViewById<TSLFrameImageView>(R.id.lockView).post {
            requireView().findViewById<TSLFrameImageView>(R.id.lockView).noLock()
        }
        // Only the first key of the list is shown and stored as the tag. A null or empty list
        // clears the tag, so a tap with no exception opens nothing.
        viewModel.ai_keys.observe(viewLifecycleOwner){
            if(it.isNullOrEmpty()){
                requireView().findViewById<TextView>(R.id.kay_name).text = ""
                requireView().findViewById<TextView>(R.id.kay_name).tag = null
                requireView().findViewById<TSLFrameImageView>(R.id.lockView).noLock()
            }else{
                requireView().findViewById<TSLFrameImageView>(R.id.lockView).start()
                requireView().findViewById<TextView>(R.id.kay_name).text = it[0].detail.key.deviceName
                requireView().findViewById<TextView>(R.id.kay_name).tag = it[0].detail.key
            }
        }
        // A null target is ignored. The label is set to the target's name but the tag is not
        // changed, so 2 seconds after a result the label goes back to the tag's key name. doOnStop
        // here is paired with the doOnResume calls in the delayed result handlers.
        viewModel.target_key.observe(viewLifecycleOwner){
            if(it != null){
                ToastUtil.toast("${it.detail.deviceName}正在请求开锁")
                requireView().findViewById<TextView>(R.id.kay_name).text = it.detail.deviceName
                openDoorBle(it.detail.key)
                (activity as? AiEntranceActivity)?.apply {
                    ble.doOnStop()
                }
            }
        }
    }

    /**
     * Nothing happens, with no message, when Bluetooth is disabled. The remote request is started
     * before the Bluetooth open, so the two run at the same time.
     */
    private fun openDoorBle(kay:KeyBean){
        if(TSLBleManager.isBleEnable()){
            requireView().findViewById<TSLFrameImageView>(R.id.lockView).opening()
            if(kay.isSupportRemote()){
                openRemote(kay)
            }

            TSLBleManager.openDoor(
                    kay,
                    LoginCommon.user?.mobile,
                    {
                        // The success animation is skipped when remoteStatus is 1. The remote
                        // success handler makes the same check against blueStatus.
                        if (requireView().findViewById<TSLFrameImageView>(R.id.lockView).remoteStatus != 1){
                            requireView().findViewById<TSLFrameImageView>(R.id.lockView).openSuccessThenClose()
                        }
                        // restore the key name after the status animation
                        if(requireView().findViewById<TextView>(R.id.kay_name).tag != null){
                            requireView().findViewById<TextView>(R.id.kay_name).apply {
                                // The tag is read again when the 2000 ms delay ends, so the label
                                // shows whichever key is current at that moment. as? ignores a tag
                                // that is not a KeyBean.
                                postDelayed({
                                    (requireView().findViewById<TextView>(R.id.kay_name).tag as? KeyBean)?.let { requireView().findViewById<TextView>(R.id.kay_name).text = it.deviceName }
                                    val act = activity
                                    if(act is AiEntranceActivity){
                                        act.ble.doOnResume()
                                    }
                                },2000)
                            }
                        }
                    },
                    { errCode, errStr ->
                        try {
                            // The surrounding try swallows any exception, for example from
                            // requireView when the callback arrives after the fragment's view is
                            // destroyed.
                            if(requireView().findViewById<TextView>(R.id.kay_name).tag != null){
                                requireView().findViewById<TextView>(R.id.kay_name).apply {
                                    postDelayed({
                                        (requireView().findViewById<TextView>(R.id.kay_name).tag as? KeyBean)?.let { requireView().findViewById<TextView>(R.id.kay_name).text = it.deviceName }
                                        val act = activity
                                        if(act is AiEntranceActivity){
                                            act.ble.doOnResume()
                                        }
                                    },2000)
                                }
                            }
                            // only report the failure when the remote attempt failed too
                            if(requireView().findViewById<TSLFrameImageView>(R.id.lockView).remoteStatus == 2){
                                ToastUtil.centerToast("开锁失败：${errStr}")
                                requireView().findViewById<TSLFrameImageView>(R.id.lockView).openFail(errStr)
                            }

                        } catch (e: Exception) {
                        }
                    }
            )
        }
    }

    /**
     * Builds a CallBackManager with request, failure and success handlers. It then runs the
     * request by hand instead of through a shared helper, so the order preAction, mainFun,
     * oriProcess, then success or fail, then finalAction is kept here.
     */
    private fun openRemote(keyBean: KeyBean){
        val builder = CallBackManager.Builder<RemoteResult>().apply {
                onCall {
                    // clientType is always sent as "1", and the phone entry is null when no user
                    // is logged in.
                    TSLAPI.openRemote(
                            jsonBodyOf(
                                    "lockKeyId" to keyBean.id,
                                    "mac" to keyBean.mac,
                                    "equipmentId" to keyBean.deviceId,
                                    "openWord" to keyBean.password,
                                    "version" to CommonConfig.appVersion,
                                    "clientType" to "1",
                                    "sourceType" to keyBean.sourceType,
                                    "phone" to LoginCommon.user?.mobile
                            )
                    )
                }
                onFail {
                    // activity?. skips the whole block once the fragment is detached from its
                    // activity.
                    activity?.runOnUiThread {

                        // Failure is shown only when blueStatus is 2, which mirrors the
                        // remoteStatus check in the Bluetooth failure handler.
                        if (requireView().findViewById<TSLFrameImageView>(R.id.lockView).blueStatus == 2) {
                            requireView().findViewById<TSLFrameImageView>(R.id.lockView).openFail(it.message)
                            ToastUtil.centerToast("开锁失败：${it.message}")
                        }
                        if(requireView().findViewById<TextView>(R.id.kay_name).tag != null){
                            requireView().findViewById<TextView>(R.id.kay_name).apply {
                                postDelayed({
                                    (requireView().findViewById<TextView>(R.id.kay_name).tag as? KeyBean)?.let { requireView().findViewById<TextView>(R.id.kay_name).text = it.deviceName }
                                    val act = activity
                                    if(act is AiEntranceActivity){
                                        act.ble.doOnResume()
                                    }
                                },2000)
                            }
                        }
                    }
                }
                onSuccess { data, otherBack ->
                    activity?.runOnUiThread {
                        // Same rule as the Bluetooth success handler: the animation is skipped
                        // when blueStatus is 1.
                        if (requireView().findViewById<TSLFrameImageView>(R.id.lockView).blueStatus != 1) {
                            requireView().findViewById<TSLFrameImageView>(R.id.lockView).openSuccessThenClose()
                        }
                        if(requireView().findViewById<TextView>(R.id.kay_name).tag != null){
                            requireView().findViewById<TextView>(R.id.kay_name).apply {
                                postDelayed({
                                    (requireView().findViewById<TextView>(R.id.kay_name).tag as? KeyBean)?.let { requireView().findViewById<TextView>(R.id.kay_name).text = it.deviceName }
                                    val act = activity
                                    if(act is AiEntranceActivity){
                                        act.ble.doOnResume()
                                    }
                                },2000)
                            }
                        }
                    }
                }
        }
        val manager = builder.build()
        val scope = lifecycleScope
        // preAction runs before the coroutine is launched, so it comes before any request work.
        manager.preAction()
        // run the call on IO, then dispatch the result to the callbacks on the main thread
        cacheRequest(this, manager, scope.launch(NetErrorHandler(manager) + Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                // mainFun receives the IO coroutine scope, so the request body built in onCall
                // runs off the main thread.
                manager.mainFun.invoke(this)
            }
            // The call can return either a wrapped BaseResponse or a bare RemoteResult, and each
            // shape is handled separately.
            if (result is BaseResponse<*>) {
                // When the error handler reports an error, oriProcess still sees the response
                // first. failAction then receives a RuntimeException whose message is the response
                // message, or an empty string when it has none.
                if (RequestConfig.errorHandler.handleError(result)) {
                    manager.oriProcess.invoke(result as BaseResponse<RemoteResult>)
                    manager.failAction.invoke(RuntimeException(result.message ?: ""))
                    manager.finalAction.invoke()
                } else {
                    val response = manager.oriProcess.invoke(result as BaseResponse<RemoteResult>) as BaseResponse<*>
                    // Data that is null, or is the string "null", becomes a null result. Otherwise
                    // it is cast to RemoteResult and passed through dataProcess before the success
                    // handler receives it with false.
                    val data = if (response.data != null && response.data != "null") response.data as RemoteResult else null
                    (manager.successAction as (RemoteResult?, Boolean) -> Unit).invoke(if (data != null) manager.dataProcess.invoke(data) else null, false)
                    manager.finalAction.invoke()
                }
            } else {
                // Any result that is neither a BaseResponse nor a RemoteResult makes this cast
                // throw.
                manager.successAction.invoke(result as RemoteResult, false)
                manager.finalAction.invoke()
            }
        })
    }
}
