/*
 * Runs the door-opening screen reached from a scanned QR deep link. init parses a device code and
 * step token from the stepKey argument, checks the token with PassQrUtils and, if it passes, loads
 * the user's key for that device through AiEntranceViewModel. Tapping the card or the animation
 * resolves a key and calls openDoorBle, which may start a server-side remote open alongside a
 * Bluetooth open. needToast and isSuccess are shared by every result callback, and the Lottie
 * view's repeatCount also acts as state that onAnimationEnd reads.
 */
package com.garneto.main.ui.home.aifrags

import android.animation.Animator
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.bluetooth.qr.PassQrUtils
import com.garneto.main.R
import com.garneto.main.app.CommonConfig
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.shadow.addShadow
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.viewmodels.AiEntranceViewModel

/**
 * Registers itself as a listener on its own Lottie view so that onAnimationEnd can return it to
 * the idle search animation.
 */
class QROpenFragment : BaseFragment(), Animator.AnimatorListener {

    override fun getLayoutResID(): Int =
        R.layout.fragment_qr_open

    /**
     * Scoped to this fragment through viewModels(), so the key LiveData lasts only as long as this
     * fragment.
     */
    private val viewModel: AiEntranceViewModel by viewModels()

    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }

        // stepKey is split on '=': the last part is the step token, the second part (up to '&') the device code
        val originDeepLink = arguments?.getString("stepKey")
        // Example: "a=CODE&x=TOKEN" splits into ["a", "CODE&x", "TOKEN"]. sour becomes "TOKEN",
        // the size 3 passes the > 2 check, and the device code becomes "CODE" after the '&' split.
        // With two parts or fewer, or no argument, the device code stays empty.
        val arr = originDeepLink?.split("=")
        val sour = arr?.last() ?: ""
        var needOpenDeviceCode = ""
        if((arr?.size ?: 0) > 2) needOpenDeviceCode = arr?.get(1) ?: ""
        needOpenDeviceCode = needOpenDeviceCode.split("&").first()
        // Only a token accepted by PassQrUtils leads to a key lookup. Otherwise the screen shows
        // the expiry tip and closes.
        if(PassQrUtils.isSameStep(sour)){
            // The fragment itself is the lifecycle owner here. A non-null key is stored in keyBean
            // so the tap handlers can still fall back to it if the LiveData later emits null.
            viewModel.qr_key_info.observe(this){
                if(it!=null){
                    keyBean = it
                    requireView().findViewById<TextView>(R.id.key_name).text = it.deviceName?:"未设置钥匙名称"
                }else{
                    tip("您没有此门禁的钥匙")
                    requireView().findViewById<TextView>(R.id.key_name).text = keyBean?.deviceName?:"未设置钥匙名称"
                    requireView().findViewById<TextView>(R.id.step_key).text = "没有钥匙，使用测试钥匙测试"

                }
            }
            // The lookup is sent only for a logged-in user with a mobile number. Without one, no
            // key is loaded and taps find no key.
            val memberID = LoginCommon.user?.mobile
            if(memberID!=null)
                viewModel.qr_key_info(needOpenDeviceCode, memberID)
        }else{
            tip("二维码已过期")
            // The 1000 ms delay lets the expiry tip be seen before the activity finishes.
            // title_text is used only as a handler to post on.
            requireView().findViewById<TextView>(R.id.title_text).postDelayed({
                activity?.finishAfterTransition()
            }, 1000)
        }


        requireView().findViewById<TextView>(R.id.title_text).text = "开门"
        requireView().findViewById<TextView>(R.id.title_text).setTextColor(Color.WHITE)
        requireView().findViewById<CardView>(R.id.open_door).addShadow(
                Color.parseColor("#B4C9C9"),
                radius = { 12.dp.toFloat() }
        )
        requireView().findViewById<CardView>(R.id.open_door).setDebounceClickListener {
            actionWithBleChecked{
                // The LiveData value takes priority over the cached keyBean. The opening animation
                // starts even when both are null, but openDoorBle runs only when a key is found.
                val key = viewModel.qr_key_info.value ?: keyBean
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).pauseAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).setAnimation(R.raw.opening)
                // A repeatCount of -1 loops the opening animation indefinitely. onAnimationEnd
                // does not reset it, because it only acts on counts 0 and 9.
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = -1
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).playAnimation()

                if(key!=null)
                    openDoorBle(key)
            }
        }
        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).setAnimation(R.raw.key_search)
        // The count of 9 marks the idle search run, so onAnimationEnd rewinds it after ten plays.
        // With Bluetooth off, the animation stays paused on its first frame.
        if(TSLBleManager.isBleEnable()){
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).repeatCount = 9
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).playAnimation()
        }else{
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).pauseAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).progress = 0F
        }
        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).addAnimatorListener(this)
        // Does the same work as the open_door card's handler, so tapping either view starts an
        // open attempt.
        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).setDebounceClickListener {
            actionWithBleChecked{
                val key = viewModel.qr_key_info.value ?: keyBean
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).pauseAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).setAnimation(R.raw.opening)
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = -1
                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).playAnimation()
                if(key!=null)
                    openDoorBle(key)
            }
        }
    }

    /**
     * Holds the last non-null key from the view model and is used when the LiveData holds null.
     */
    private var keyBean: KeyBean? = null

    private val keyJson = "{\"authType\":-1,\"chipId\":\"37535B2C14463FBD7073831D4B7EE4463657631F0F3E86943653620D0FFEAE95\",\"createTime\":1610694427000,\"deviceCode\":\"\",\"deviceGroupList\":[],\"deviceId\":\"102\",\"deviceName\":\"测试001\",\"deviceType\":6,\"endTime\":4619065059000,\"functionBits\":46236,\"groupId\":0,\"id\":\"867\",\"isAdmin\":0,\"isDel\":0,\"isHome\":false,\"isShareable\":1,\"latitude\":29.546085,\"lockType\":101,\"longitude\":0.0,\"mac\":\"DC2C2600097A\",\"password\":\"PASSWORD_PLACEHOLDER\",\"phone\":\"13000000000\",\"projectId\":\"52\",\"projectName\":\"示例项目-APP测试\",\"sort\":15,\"sourceType\":2,\"startTime\":1494927459000,\"updateTime\":-1,\"userId\":\"0\",\"userType\":2,\"uuid\":\"\"}"

    /**
     * Resets both counters on each call, so results belong to the current attempt. Nothing happens
     * while Bluetooth is disabled, including the remote path.
     */
    fun openDoorBle(keyBean: KeyBean){
        needToast = 0
        isSuccess = 0
        if(TSLBleManager.isBleEnable()){
            // The remote attempt is counted before the Bluetooth one. Example: a remote-capable
            // key makes needToast 2, so one failure alone (1 left) shows nothing.
            if(keyBean.isSupportRemote()){
                openRemote(keyBean)
            }
            needToast++
            TSLBleManager.openDoor(keyBean, LoginCommon.user?.mobile,
                    {
                        activity?.runOnUiThread {
                            // The if applies to the whole try block. Only the first success shows
                            // the success animation, the tip and the 3000 ms close, while
                            // isSuccess is incremented on every success.
                            if(isSuccess==0)
                            try {
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.setAnimation(R.raw.open_success)
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.addAnimatorListener(this)
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = 0
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.playAnimation()
                                tip("开门成功")
                                requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.postDelayed({
                                    activity?.finishAfterTransition()
                                }, 3000)
                            }catch (ex: Exception){}
                            isSuccess++
                        }
                    },
                    { code: Int, msg: String? ->
                        activity?.runOnUiThread {
                            try {
                                // Successes never decrement needToast. So if the remote attempt
                                // succeeds and Bluetooth fails, needToast is left at 1 and no
                                // failure is shown.
                                needToast--
                                if(needToast==0){
                                    requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
                                    requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.setAnimation(R.raw.open_failed)
                                    requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.addAnimatorListener(this)
                                    requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = 0
                                    requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.playAnimation()
                                    tip( "开锁失败：$msg")
                                }
                            }catch (ex: Exception){}
                        }
                    })
        }
    }

    // Number of open attempts still pending; the failure is shown once all of them have failed
    var needToast = 0

    /**
     * Counts successful results since the last openDoorBle call. Zero means no success has been
     * shown yet.
     */
    var isSuccess = 0

    /**
     * Sends the key's identifiers, password and the user's phone to the server as a JSON body. Its
     * result callbacks share needToast and isSuccess with the Bluetooth callbacks.
     */
    private fun openRemote(keyBean: KeyBean){
        needToast++
        doRequest<RemoteResult> {
            onCall {
                TSLAPI.openRemote(
                    jsonBodyOf( "lockKeyId" to keyBean.id ,
                            "mac" to keyBean.mac ,
                            "equipmentId" to keyBean.deviceId ,
                            "openWord" to keyBean.password ,
                            "version" to CommonConfig.appVersion ,
                            "clientType" to "1" ,
                            "sourceType" to keyBean.sourceType ,
                            "phone" to LoginCommon.user?.mobile)
                )
            }
            // Switches to the UI thread, so the counter is only changed on the main thread, the
            // same as in the Bluetooth callbacks.
            onFail {
                activity?.runOnUiThread {
                    needToast--
                    if(needToast==0){
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.setAnimation(R.raw.open_failed)
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.addAnimatorListener(this@QROpenFragment)
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = 0
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.playAnimation()
                        tip("开锁失败：${it.message}")
                    }
                }
            }
            // Shows success only if the Bluetooth path has not already done so.
            onSuccess { data, isDefault ->
                activity?.runOnUiThread {

                    if(isSuccess==0){
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.setAnimation(R.raw.open_success)
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.addAnimatorListener(this@QROpenFragment)
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount = 0
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.playAnimation()
                        tip("开门成功")
                        requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.postDelayed({
                            activity?.finishAfterTransition()
                        }, 3000)
                    }
                        isSuccess++
                }
            }
        }
    }

    /**
     * Required by Animator.AnimatorListener and left empty.
     */
    override fun onAnimationRepeat(animation: Animator?) {

    }

    /**
     * A count of 0 follows a success or failure animation, and 9 follows the idle search run.
     * Either way the view goes back to the search animation, paused at progress 0.
     */
    override fun onAnimationEnd(animation: Animator?) {
        if(requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.repeatCount == 0
                ||
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view).repeatCount == 9){
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.setAnimation(R.raw.key_search)
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.pauseAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.key_animation_view)?.progress = 0F
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }


    override fun onAnimationStart(animation: Animator?) {

    }

}
