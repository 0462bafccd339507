/*
 * Shows a full-screen dialog with lock-opening progress: a status text plus an animation view. The
 * host passes `action`, which runs once the layout is inflated and is expected to drive the
 * `ILockAnimationView` callbacks below. Each callback hops to the UI thread through the activity,
 * may set the text, and then calls `keyStatus`. `keyStatus` either loops the waiting animation or
 * plays a success or failure animation once and dismisses the dialog when it ends.
 */
package com.garneto.main.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.garneto.bluetooth.domain.AiKey
import com.garneto.main.R
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.widget.lockAnim.ILockAnimationView
import kotlinx.android.synthetic.main.dialog_key_open.view.*

class DoorOpenDialog(val action: () -> Unit = {}) : DialogFragment(), ILockAnimationView {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Zero decor padding with a MATCH_PARENT, bottom-gravity window lets the layout reach
        // every screen edge.
        return Dialog(requireActivity(), R.style.DoorDialogStyle).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = it.window!!
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also { attr ->
                StatusBarUtils.addTranslucentFlag(window)
            }
            // From API 21 on, the layout is drawn under a transparent status bar: the translucent
            // flag is cleared, system bar backgrounds are drawn, and layout-fullscreen plus
            // layout-stable are requested. Older versions fall back to the translucent status
            // flag.
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                // OR-ing keeps any visibility flags already set on the decor view.
                var vis = window.decorView.systemUiVisibility
                vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.decorView.systemUiVisibility = vis
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_key_open, container, false)
    }


    // `action` runs only after inflation, so callbacks it triggers can find `tvState` and
    // `lottie_view` through `requireView`.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        action.invoke()
    }

    // Defaults to the waiting state. A status that is none of the three `AiKey` values changes
    // nothing. Exceptions are swallowed, for example `requireView` throwing once the view is gone.
    private fun keyStatus(status: Int = AiKey.WAIT_STATUS) {
        try {
            if (status == AiKey.WAIT_STATUS) {
                // The waiting animation repeats forever, restarting from its first frame each
                // cycle.
                requireView().lottie_view.setAnimation(R.raw.normal)
                requireView().lottie_view.repeatCount = ValueAnimator.INFINITE
                requireView().lottie_view.repeatMode = ValueAnimator.RESTART
                requireView().lottie_view.playAnimation()
            } else if (status == AiKey.OPEN_SUCCESS) {
                // The current animation is cancelled before switching, which stops an infinite
                // waiting loop. `repeatCount` 0 then plays the new animation exactly once.
                requireView().lottie_view.cancelAnimation()
                requireView().lottie_view.setAnimation(R.raw.success_smile)
                requireView().lottie_view.repeatCount = 0
                requireView().lottie_view.repeatMode = ValueAnimator.RESTART
                requireView().lottie_view.playAnimation()
                requireView().lottie_view.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {}

                    // This fires after the single play, so the dialog closes only once the success
                    // animation has finished.
                    override fun onAnimationEnd(p0: Animator?) {
                        requireView().lottie_view.cancelAnimation()
                        dismiss()
                    }

                    override fun onAnimationCancel(p0: Animator?) {}

                    override fun onAnimationStart(p0: Animator?) {}
                })
            } else if (status == AiKey.OPEN_FAILED) {
                requireView().lottie_view.cancelAnimation()
                requireView().lottie_view.setAnimation(R.raw.fail_smile)
                requireView().lottie_view.repeatCount = 0
                requireView().lottie_view.repeatMode = ValueAnimator.RESTART
                requireView().lottie_view.playAnimation()
                requireView().lottie_view.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {}

                    // Same as the success branch: the dialog closes when the failure animation
                    // ends.
                    override fun onAnimationEnd(p0: Animator?) {
                        requireView().lottie_view.cancelAnimation()
                        dismiss()
                    }

                    override fun onAnimationCancel(p0: Animator?) {}

                    override fun onAnimationStart(p0: Animator?) {}
                })
            }
        } catch (e: Exception) {
            e.toString()
        }
    }


    // Shows the in-progress text and restarts the looping waiting animation.
    override fun opening() {
        activity?.runOnUiThread {
            this@DoorOpenDialog.requireView().run {
                tvState.text = "开锁中"
                keyStatus()
            }
        }
    }

    override fun openFail(message: String?) {
        activity?.runOnUiThread {
            this@DoorOpenDialog.requireView().run {
                // A null message falls back to the default failure text.
                tvState.text = message ?: "开锁失败"
                keyStatus(AiKey.OPEN_FAILED)
            }
        }
    }

    // The text and animation match `openSuccess`; in both, `keyStatus` dismisses the dialog when
    // the animation ends.
    override fun openSuccessThenClose() {
        activity?.runOnUiThread {
            this@DoorOpenDialog.requireView().run {
                tvState.text = "开锁成功"
                keyStatus(AiKey.OPEN_SUCCESS)
            }
        }
    }

    // `noLock` and `oneLock` only switch to the waiting animation and leave the status text as it
    // was.
    override fun noLock() {
        activity?.runOnUiThread {
            keyStatus()
        }
    }

    override fun oneLock() {
        activity?.runOnUiThread {
            keyStatus()
        }
    }

    override fun openSuccess() {
        activity?.runOnUiThread {
            this@DoorOpenDialog.requireView().run {
                tvState.text = "开锁成功"
                keyStatus(AiKey.OPEN_SUCCESS)
            }
        }
    }

    // Removes this fragment from its parent manager after dismissal. `parentFragmentManager`
    // throws when the fragment is not attached, and that exception is ignored here.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            parentFragmentManager?.beginTransaction()?.remove(this)
        } catch (e: Exception) {

        }
    }
}
