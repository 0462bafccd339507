/*
 * Runs a two-step password reset: first the phone number and SMS code, then the new password
 * entered twice. Text watchers on all four inputs keep the header's single action button enabled
 * only when the current step's fields are usable. Button presses go to SettingViewModel. Its
 * results come back through the @TEvent handlers, wired up by observeEvent. A successful code
 * check calls next(), which swaps the header action, and a SetPassword result logs the user out.
 */
package com.garneto.main.ui.mine.settings

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.addInputStyle
import com.garneto.main.common.ktx.backTo
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.transitionTo
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.t
import com.garneto.main.widget.SimpleHeaderView
import kotlinx.android.synthetic.main.fragment_setting_reset_password.*

class ResetPasswordFragment : BaseNavFragment() {

    private val settingViewModel: SettingViewModel by activityViewModels()

    override fun getLayoutResID(): Int {
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_setting_reset_password
    }

    override fun init() {
        // Must run before any request is sent, or the GetCode, CheckCode and SetPassword results
        // would not reach the handlers below.
        settingViewModel.observeEvent(this, viewLifecycleOwner)

        val header = requireView().findViewById<SimpleHeaderView>(R.id.headerView)
        header.handleFinish(this)
        header.setAction("下一步") {
            val verifyCode = verifyCodeView.text.toString()
            settingViewModel.checkVerifyCode(verifyCode)
        }
        // Starts disabled; only the text watchers below turn it on.
        header.setActionEnable(false)

        verifyCodeView.addInputStyle()
        verifyCodeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watcher rechecks both fields, so the result does not depend on which field
                // was typed last.
                headerView.setActionEnable(
                    if (s.isNullOrEmpty()) false else StringUtil.isPhone(phoneInputView.text.toString())
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        phoneInputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The fetch button follows phone validity only, but the running countdown also
                // disables it on every tick.
                fetchCodeBtn.isEnabled = StringUtil.isPhone(s.toString())
                headerView.setActionEnable(
                    StringUtil.isPhone(s.toString()) && !verifyCodeView.text.isNullOrEmpty()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // This is set after the phone watcher is attached, so a valid stored number enables the
        // fetch button right away.
        phoneInputView.text = LoginCommon.user?.mobile
        fetchCodeBtn.setDebounceClickListener {
            val phone = phoneInputView.text.toString()
            settingViewModel.getVerifyCode(phone)
        }

        // The password watchers drive the same header button as the code step; they matter only
        // after next() has replaced its action.
        passwordEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                headerView.setActionEnable(
                    !s.isNullOrBlank() && !twicePasswordEt.text.isNullOrBlank()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        twicePasswordEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                headerView.setActionEnable(
                    !s.isNullOrBlank() && !passwordEt.text.isNullOrBlank()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun next() {
        // The header action is replaced in place, so the same button now submits the password
        // instead of checking the code.
        requireView().findViewById<SimpleHeaderView>(R.id.headerView).setAction("完成") {
            passwordEt.hideInput()
            twicePasswordEt.hideInput()
            // Equality is checked before the password rule, so a mismatch reports only the
            // mismatch.
            if (passwordEt.text.toString() == twicePasswordEt.text.toString()) {
                val psw = passwordEt.text.toString()
                if (!StringUtil.isPassword(psw)) {
                    t.toast("密码不合法")
                } else {
                    // The code typed in step one is sent again together with the new password.
                    settingViewModel.resetPassword(psw, verifyCodeView.text.toString())
                }
            } else {
                ToastUtil.toast("两次输入密码不一致")
            }
        }
        verifyCodeLayout.transitionTo(passwordLayout)
        canBack = true
        // Clearing both fields fires their watchers, which disable the action until both are
        // filled again.
        passwordEt.setText("")
        twicePasswordEt.setText("")
        passwordEt.requestFocus()
    }

    private fun pre() {
        canBack = false
        passwordLayout.backTo(verifyCodeLayout)
        headerView.setAction("下一步") {
            settingViewModel.checkVerifyCode(verifyCodeView.text.toString())
        }
    }

    // Set to true by next() and back to false by pre().
    var canBack = false

    // Counts down 60 seconds in 1-second ticks. Integer division truncates, so at 59400 ms left
    // the button shows 59.
    private val countdownTimer = object : AutoCancelCountDownTimer(this, 60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val t = millisUntilFinished / 1000
            // The safe call skips the update if no fetchCodeBtn is found in the view.
            requireView().findViewById<TextView>(R.id.fetchCodeBtn)?.run {
                text = "${t.toInt()}秒可重发"
                isEnabled = false
            }
        }

        override fun onFinish() {
            requireView().findViewById<TextView>(R.id.fetchCodeBtn)?.run {
                isEnabled = true
                text = "获取验证码"
            }
        }
    }

    // @Keep stops the shrinker from removing or renaming these handlers, which no shown code calls
    // directly.
    @TEvent
    @Keep
    fun onCodeGet(getCode: SettingEvent.GetCode) {
        // On a failed request the button stays enabled and no countdown starts.
        if (getCode.isSuccess) {
            countdownTimer.start()
            verifyCodeView.requestFocus()
        }
    }

    @TEvent
    @Keep
    fun onCodeRight(checkCode: SettingEvent.CheckCode) {
        if (checkCode.isSuccess) {
            next()
        }
    }

    @TEvent
    @Keep
    fun onPasswordSet(setPassword: SettingEvent.SetPassword) {
        // SetPassword has no success flag, so every such event ends the session.
        t.toast("请重新登录")
        LoginCommon.logout()
    }

}
