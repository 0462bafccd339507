/*
 * Builds the account-and-security screen. init wires each row to one of three actions: finishing
 * the activity, opening a sibling settings fragment through toFragment, or a logout confirmation.
 * It also shows the masked phone number. showUnregisterDialog shows a BaseDialog whose confirm
 * button stays disabled through a five-second countdown before it can call LoginCommon.unregister.
 * countDown is the only shared state: it is replaced each time that dialog is built and is
 * cancelled in onDestroy.
 */
package com.garneto.main.ui.mine.settings

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.utils.BaseDialog
import com.garneto.main.widget.ConfirmDialog
import com.jakewharton.rxbinding.view.RxView

class SettingFragment : BaseNavFragment() {

    override fun getLayoutResID(): Int = R.layout.fragment_setting

    private var countDown: CountDownTimer? = null

    override fun init() {

        requireView().findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener { requireActivity().finish() }

        requireView().findViewById<TextView>(R.id.title_text).text = "账号与安全"

        requireView().findViewById<TextView>(R.id.pwd)
            .setOnClickListener { toFragment(ResetPasswordFragment::class.java) }

        requireView().findViewById<TextView>(R.id.exitLoginBtn).setOnClickListener {
            // Logout runs only inside the listener handed to ConfirmDialog, not on the button tap
            // itself.
            ConfirmDialog.getInstance(context as Activity).setDatas()
                .setClickLisenter {
                    LoginCommon.logout()
                }
        }
        // If masking yields null, the phone row keeps its layout text instead of being
        // overwritten.
        StringUtil.hidePhoneNumber(LoginCommon.getUser()?.mobile)?.let {
            requireView().findViewById<TextView>(R.id.phone).text = it
        }

        requireView().findViewById<TextView>(R.id.unregister).setDebounceClickListener {
            toFragment(UnregisterFragment::class.java)
        }

        requireView().findViewById<TextView>(R.id.permission).setDebounceClickListener {
            toFragment(PermissionsFragment::class.java)
        }

        requireView().findViewById<TextView>(R.id.phone).setDebounceClickListener {
            toFragment(PhoneFragment::class.java)
        }

    }

    private fun showUnregisterDialog() {
        // Cancels the timer from an earlier dialog so it stops writing to that dialog's button.
        countDown?.cancel()
        val unregisterDialog = BaseDialog.getInstance()
        unregisterDialog.resourceLayoutId = R.layout.dialog_unregister
        unregisterDialog.handleView = object : BaseDialog.HandleView {
            override fun handle(view: View) {
                RxView.clicks(view.findViewById(R.id.cancel)).mergeWith(RxView.clicks(view.findViewById(R.id.close)))
                    .subscribe {
                        unregisterDialog.dismiss()
                    }
                val unBind: TextView = view.findViewById(R.id.unbind)
                unBind.setOnClickListener { v ->
                    LoginCommon.unregister()
                }
                // The confirm button only becomes enabled once the countdown has run out
                unBind.isEnabled = false
                countDown = object : CountDownTimer(5 * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Adds one so the label counts 5 down to 1 rather than 4 down to 0. A tick
                        // at 4999 ms gives 4 + 1 = 5, and one at 999 ms gives 0 + 1 = 1.
                        val showText: String =
                            "同意并继续(" + ((millisUntilFinished / 1000).toInt() + 1) + ")"
                        unBind.text = showText
                    }


                    // This is the only place the button is re-enabled, so unregister cannot be
                    // tapped before the five seconds pass.
                    override fun onFinish() {
                        unBind.text = "同意并继续"
                        unBind.isEnabled = true
                    }
                }
                countDown?.start()
            }
        }
        unregisterDialog.show(parentFragmentManager, "unregister_dialog")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer touch the dialog's views once the fragment is
        // gone. Nulling the field drops the reference to them.
        countDown?.cancel()
        countDown = null
    }
}
