/*
 * Runs a form where the user enters a phone number, requests an SMS code and submits both for
 * checking through the fragment's LoginViewModel. Text watchers on the two inputs keep the
 * send-code and submit buttons enabled only when the input allows it. The view model's results
 * come back as events to the two @TEvent methods. A successful send starts a resend countdown on
 * the code button. A checked code navigates to the set-password screen, carrying the phone number
 * and code. onOnce must register this fragment with the view model so those events arrive, and
 * init builds the views.
 */
package com.garneto.main.ui.login.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garneto.main.R
import com.garneto.main.common.base.CacheViewFragment
import com.garneto.main.common.base.Param
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.shadow.ShadowUtil
import com.garneto.main.common.utils.shadow.addShadowEx
import com.garneto.main.ui.login.LoginEvent
import com.garneto.main.ui.login.LoginViewModel
import com.garneto.main.widget.CommonInputView
import com.garneto.main.widget.SimpleHeaderView
import kotlinx.android.synthetic.main.fragment_bind_phonenumber.view.*

class PhoneVerifyFragment : CacheViewFragment() {
    // Scoped to this fragment, so its events reach onCodeChecked and onCodeGet only after onOnce
    // registers this fragment as observer.
    private val loginViewModel by viewModels<LoginViewModel>()

    // When non-null, initView copies it into the phone field.
    @Param(key = "params_string")
    var prePhoneNumber: String? = null

    // Counts down 60 seconds, and the view?. calls leave ticks without effect once the fragment's
    // view is gone.
    private val countdownTimer = object : AutoCancelCountDownTimer(this, 60 * 1000, 10) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 59,990 ms remaining shows as 59.
            val remainSecond = (millisUntilFinished / 1000).toInt()
            view?.verifyCodeView?.rightBtn?.text = "${remainSecond}秒可重发"
            // This is reapplied on every tick because the phone watcher re-enables the button
            // whenever a valid number is typed during the countdown.
            view?.verifyCodeView?.rightBtn?.isEnabled = false
        }

        override fun onFinish() {
            view?.verifyCodeView?.rightBtn?.isEnabled = true
            view?.verifyCodeView?.rightBtn?.text = "获取验证码"
        }
    }

    private fun initView() {
        requireView().headerView.handleFinish(this)
        requireView().phoneInputView.editTextView.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The code button depends on the phone number alone, while submit needs a valid
                // number and a non-blank code.
                requireView().verifyCodeView.rightBtn.isEnabled = StringUtil.isPhone(s.toString())
                requireView().submitBtn.isEnabled =
                    StringUtil.isPhone(s.toString()) && !requireView().verifyCodeView.editTextView.text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        requireView().verifyCodeView.codeMode()
        requireView().verifyCodeView.editTextView.addTextChangedListener(object :
            TextWatcher {
            // This repeats the phone watcher's rule so the submit state is correct whichever field
            // changed last.
            override fun afterTextChanged(s: Editable?) {
                requireView().submitBtn.isEnabled =
                    StringUtil.isPhone(requireView().phoneInputView.editTextView.text.toString()) && !requireView().verifyCodeView.editTextView.text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // This runs after both watchers are attached, so the button states follow the prefilled
        // number if setText writes through to editTextView.
        prePhoneNumber?.let {
            requireView().phoneInputView.setText(it)
        }
        requireView().submitBtn.apply {
            setOnClickListener {
                loginViewModel.checkVerifyCode(
                    requireView().phoneInputView.getText(),
                    requireView().verifyCodeView.getText()
                )
            }
            addShadowEx()
        }
        ShadowUtil.addShadow(arrayOf(
            requireView().verifyCodeView,
            requireView().phoneInputView
        ))

        requireView().verifyCodeView.setOnActionClick {
            loginViewModel.getVerifyCode(requireView().phoneInputView.getText(), 2)
        }

        // Touching the form background closes the soft keyboard
        (requireView().submitBtn.parent as View).setOnTouchListener { _, _ ->
            requireView().phoneInputView.editTextView.hideInput()
            // Returning false leaves the touch unconsumed, so normal handling still runs.
            false
        }
    }

    @TEvent
    @Keep
    private fun onCodeGet(codeState: LoginEvent.GetCodeState) {
        // A failed send leaves the button and the countdown unchanged.
        if (codeState.success) {
            countdownTimer.start()
            getT().toast("验证码已发送")
        }
    }

    @TEvent
    @Keep
    private fun onCodeChecked(check: LoginEvent.CheckVerifyCode) {
        // The phone number and code are read from the inputs when the event arrives, not taken
        // from the event itself.
        findNavController().navigate(
            R.id.action_set_password,
            bundleOf(
                "params_is" to true,
                "phone.number" to requireView().phoneInputView.getText(),
                "verify.code" to requireView().verifyCodeView.getText()
            )
        )
    }


    // Registration happens in onOnce so the fragment subscribes a single time, while init may
    // rebuild the view.
    override fun onOnce() {
        loginViewModel.observeEvent(this)
    }

    override fun init() {
        initView()
    }

    override val layoutResID = R.layout.fragment_bind_phonenumber
}
