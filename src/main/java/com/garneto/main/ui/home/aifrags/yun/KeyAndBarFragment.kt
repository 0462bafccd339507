/*
 * Shows a full-screen dialog, anchored to the bottom, that switches between a list of nearby keys
 * and a QR code that refreshes itself. The key list comes from the activity-scoped
 * ReHomeViewModel's ai_keys; when that list is null or empty, one Empty placeholder is shown
 * instead. Tapping a key passes it to the listener set through setOpenDoorListener. The caller can
 * then call keyStatus to play Lottie feedback. A success or failure animation plays once and hides
 * ani_container when it ends. The "qr" and "open_door" arguments are read in onCreate but only
 * applied in init, after the views exist.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.animation.Animator
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.qr.PassQrUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.QRCodeUtil
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.Empty
import com.garneto.main.ui.dataandview.keyIcons
import com.garneto.main.utils.AnimUtils
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.EmptyView
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_key_and_bar.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * action is run with this fragment as receiver inside init, so it can touch views and call
 * keyStatus or setOpenDoorListener.
 */
class KeyAndBarFragment(var action: KeyAndBarFragment.() -> Unit = {}) : DialogFragment() {
    private lateinit var viewModel: ReHomeViewModel
    // Defaults to a no-op, so taps do nothing until setOpenDoorListener replaces it.
    private var listener: (AiKey, KeyAndBarFragment) -> Unit = { _, _ -> }
    // When true, init clicks switch_bt itself, so the dialog opens on the QR side.
    private var needSeeQR = false

    // This instance is the one handed to setModels, so the ai_keys observer edits it in place and
    // then notifies the adapter. It is typed Any because it holds either one Empty or AiKey items.
    private val keys = ArrayList<Any>()

    // When true, init makes the animation container visible.
    private var openDoor = false

    // One shared instance, added in the success and failure branches of keyStatus and removed by
    // the wait branch through removeAllAnimatorListeners.
    private val animatorListener by lazy {
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            /**
             * Reached after a one-shot animation (repeatCount 0) and hides the whole container.
             * The infinite wait animation never ends this way, and its listeners are removed
             * anyway.
             */
            override fun onAnimationEnd(animation: Animator?) {
                ani_container.visibility = View.GONE
                lottie_view.cancelAnimation()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        }
    }

    // Counts down 30 s in 1 s ticks. onFinish regenerates the QR, which starts the timer again, so
    // the code refreshes about every 30 s.
    private val countdownTimer = object : AutoCancelCountDownTimer(
        this,
        30 * 1000.toLong(), 1 * 1000.toLong()
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors and the +1 balances it. For example, the first tick at
            // 29,999 ms gives 29, shown as "30s".
            val value = (millisUntilFinished / 1000).toInt()
            qr_timer.text = "${value + 1}s后自动刷新"
        }

        override fun onFinish() {
            refreshQRImage()
        }
    }

    // The bitmap is built on the IO dispatcher at qr_code's current width and height, so it needs
    // qr_code to be laid out first. That is why the switch handler defers this call with
    // qr_code.post. Image and timer updates happen back on Main.
    private fun refreshQRImage() {
        lifecycleScope.launch(Dispatchers.Main) {
            TLog.printCurrentThread("refreshQRImage1")
            val qr = withContext(Dispatchers.IO) {
                TLog.printCurrentThread("refreshQRImage2")
                val start = System.currentTimeMillis()
                // The QR content comes from PassQrUtils using the current user's mobile, which may
                // be null, and is drawn in the given blue.
                val bitmap = QRCodeUtil.generateQRBitmap(
                    PassQrUtils.getQrBitmap(activity, LoginCommon.getUser()?.mobile),
                    qr_code.width, qr_code.height, Color.parseColor("#385EAB"),
                )
                val end = System.currentTimeMillis()
                TLog.i("refreshQRImage2","二维码耗时：${end - start}")
                bitmap
            }
            TLog.printCurrentThread("refreshQRImage3")
            qr_code.setImageBitmap(qr)
            // The timer starts only after the new image is set, so the next countdown measures
            // from the moment it is shown.
            countdownTimer.start()
        }
    }

    // Runs from onViewCreated. Until the ai_keys observer delivers a list and clears keys, the
    // Empty added here is what the list shows.
    fun init() {
        if (openDoor) ani_container.visibility = View.VISIBLE
        action.invoke(this)
        keys.add(Empty())
        cancel.setOnClickListener {
            dismiss()
        }
        // Two view types: the placeholder shows a no-key message; each key row shows a cycled
        // icon, the device name and the device code.
        list_keys.linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<AiKey>(R.layout.item_allkey_2)
            onBind {
                when (itemViewType) {
                    R.layout.empty_view -> {
                        itemView.findViewById<EmptyView>(R.id.empty_view).noKey("附近没有钥匙")
                    }
                    R.layout.item_allkey_2 -> {
                        val model = getModel<AiKey>()
                        itemView.findViewById<ImageView>(R.id.wireless_key)?.setImageResource(
                            keyIcons[position % keyIcons.size]
                        )
                        itemView.findViewById<TextView>(R.id.name)?.text =
                            model.detail.key.deviceName
                        itemView.findViewById<TextView>(R.id.connect_text)?.text =
                            model.detail.key.deviceCode.toString()
                        itemView.findViewById<CardView>(R.id.click_item)?.let {
                            // clicks throttled to one per second
                            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                                listener.invoke(model, this@KeyAndBarFragment)
                            }
                        }
                    }
                }
            }
        }.setModels(keys)
        // The tag holds the toggle state: null means the key list is showing, true means the QR is
        // showing.
        switch_bt.setDebounceClickListener {
            if (switch_bt.tag == null) {
                switch_bt.tag = true;switch_bt.setImageResource(R.drawable.icon_half_key)
                AnimUtils.transitionSimple(
                    list_keys, qr_barcode, true
                );dialog_title.text = "二维码";val text = qr_timer.text
                // qr_timer's text is empty only before the first tick, so the QR is generated on
                // the first switch only. After that, the running timer keeps it fresh.
                if (text.isEmpty())
                    qr_code.post {
                        refreshQRImage()
                    }
            } else {
                dialog_title.text = "钥匙";switch_bt.tag = null
                switch_bt.setImageResource(R.drawable.icon_half_barcode);AnimUtils.transitionSimple(
                    list_keys, qr_barcode, false
                )
            }
        }
        // Runs after the listener is attached, so the simulated click takes the QR branch.
        if (needSeeQR) {
            switch_bt.performClick()
        }
    }

    // The default WAIT loops the normal animation and first clears the hide-on-end listener.
    // OPEN_SUCCESS and OPEN_FAILED play once and then hide ani_container. Any other status changes
    // nothing. Every branch skips when lottie_view is null.
    fun keyStatus(status: Int = AiKey.WAIT_STATUS) {
        if (status == AiKey.WAIT_STATUS) {
            lottie_view?.let {
                lottie_view.removeAllAnimatorListeners()
                lottie_view.setAnimation(R.raw.normal)
                lottie_view.repeatCount = LottieDrawable.INFINITE
                lottie_view.repeatMode = LottieDrawable.RESTART
                lottie_view.playAnimation()
            }
        } else if (status == AiKey.OPEN_SUCCESS) {
            lottie_view?.let {
                lottie_view.cancelAnimation()
                lottie_view.setAnimation(R.raw.success_smile)
                lottie_view.repeatCount = 0
                lottie_view.repeatMode = LottieDrawable.RESTART
                lottie_view.playAnimation()
                lottie_view.addAnimatorListener(animatorListener)
            }
        } else if (status == AiKey.OPEN_FAILED) {
            lottie_view?.let {
                lottie_view.cancelAnimation()
                lottie_view.setAnimation(R.raw.fail_smile)
                lottie_view.repeatCount = 0
                lottie_view.repeatMode = LottieDrawable.RESTART
                lottie_view.playAnimation()
                lottie_view.addAnimatorListener(animatorListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments count as false.
        needSeeQR = arguments?.getBoolean("qr") ?: false
        openDoor = arguments?.getBoolean("open_door") ?: false
    }

    // Builds an untitled dialog filling the screen, with gravity at the bottom, no decor padding,
    // and system bar backgrounds drawn under a translucent navigation bar.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogFragment = Dialog(
            requireActivity(), R.style.ActionSheetDialogStyle
        )
        dialogFragment.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialogFragment.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp

        return dialogFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Sets the host activity to a light status bar each time the view is inflated.
        StatusBarUtils.setLightStatusBar(requireActivity(), true)
        return inflater.inflate(R.layout.fragment_key_and_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope shares ai_keys with the host activity rather than keeping a copy per
        // dialog.
        viewModel = ViewModelProvider(requireActivity()).get(ReHomeViewModel::class.java)
        viewModel.ai_keys.observe(this) {
            keys.clear()
            // A null or empty list becomes a single Empty, so the placeholder row is shown instead
            // of a blank list.
            if (it.isNullOrEmpty()) keys.add(Empty()) else keys.addAll(it)
            list_keys.bindingAdapter.notifyDataSetChanged()
        }
        init()
    }

    // Replaces any earlier listener, so only the most recent action receives key taps.
    fun setOpenDoorListener(action: (AiKey, KeyAndBarFragment) -> Unit) {
        this.listener = action
    }
}
