/*
 * Re-login screen for a user already known to LoginCommon: it shows that user's nickname, masked
 * phone number and avatar, then signs in with either a verification code or a password. The mode
 * is fixed once from LoginCommon.lastLoginState, and submit sends the stored mobile plus the typed
 * text to LoginViewModel. Results come back two ways: the @TEvent handlers handle code-request and
 * login success, and LiveData observers handle errors and the double-factor step. A 60-second
 * timer locks the resend button after a code is sent, and onDestroy calls LoginCommon.unUser.
 */
package com.garneto.main.ui.login.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.common.utils.shadow.addShadow
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.ui.login.LoginEvent
import com.garneto.main.ui.login.LoginViewModel
import kotlinx.android.synthetic.main.fragment_re_login.*

@SuppressLint("SetTextI18n")
class ReLoginFragment : BaseNavFragment() {

    // Evaluated once, on first access, so a later change to lastLoginState does not switch modes
    // on this screen; only the value 3 selects code mode, and any other value gives password mode.
    private val codeMode by lazy {
        LoginCommon.lastLoginState == 3
    }
    private val loginViewModel by viewModels<LoginViewModel>()

    // @Keep stops code shrinking from removing this handler, since nothing in this file calls it
    // directly.
    @TEvent
    @Keep
    private fun onGetCode(it: LoginEvent.GetCodeState) {
        if (it.success) {
            getT().toast("验证码已发送")
            // The timer starts only on success, so after a failed request the resend button stays
            // enabled for another try.
            countdownTimer.start()
        } else {
            getT().toast("获取验证码失败")
        }
    }

    @TEvent
    @Keep
    private fun onLoginSuccess(it : LoginEvent.LoginSuccess) {
        hideLoading()
        getT().toast("登录成功")
        // Cancelling stops onTick and onFinish from writing to views after this screen is
        // replaced.
        countdownTimer.cancel()
        HomeActivity.launch(requireContext())
        requireActivity().finishAfterTransition()
    }

    override fun init() {
        setStatusBarBg(true)
        // A null user leaves all three header fields null or default; hidePhoneNumber receives a
        // null mobile in that case.
        LoginCommon.getUser {user->
            name.text = user?.nickname
            phoneNumberTv.text = StringUtil.hidePhoneNumber(user?.mobile)
            avatarIv.setImageUrl(user?.avatorUrl, R.drawable.ic_me_default, R.drawable.ic_me_default)
        }
        pwdOrCodeTv.addShadow()
        loginByOtherWayBtn.setOnClickListener {
            LoginActivity.launch(requireContext(), 1)
            // Saved login state is cleared before finishing, so the next launch does not come back
            // to this re-login screen.
            LoginCommon.clearLoginState()
            requireActivity().finish()
        }
        requireActivity().window.setBackgroundDrawable(ColorDrawable(Color.WHITE));//背景白色
        setStatusBarBg(true)
        setStatusBarColor(Color.WHITE)
        // The action button starts enabled, and the countdown's onTick is what disables it.
        pwdOrCodeTv.rightBtn.isEnabled = true
        loginViewModel.observeEvent(this, viewLifecycleOwner)
        submitBtn.isEnabled = false
        pwdOrCodeTv.editTextView.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Any non-empty text enables submit, including whitespace only; clearing the field
                // disables it again.
                submitBtn.isEnabled = editable != null && editable.isNotEmpty()
            }

        })
        if (codeMode) {
            pwdOrCodeTv.codeMode()
            pwdOrCodeTv.editTextView.hint = "请输入验证码"
            pwdOrCodeTv.rightBtn.text = "获取验证码"
            pwdOrCodeTv.setOnActionClick {
                // Uses the stored user's mobile, which may be null if LoginCommon holds no user.
                loginViewModel.getVerifyCode(LoginCommon.getUser()?.mobile, 1)
            }
        } else {
            pwdOrCodeTv.passwordMode()
            pwdOrCodeTv.editTextView.hint = "请输入密码"
            pwdOrCodeTv.rightBtn.text = "忘记密码"
            pwdOrCodeTv.setOnActionClick {
                findNavController().navigate(R.id.action_relogin_to_phoneverifyfragment)
            }
        }
        submitBtn.setDebounceClickListener {
            // The loading state is cleared either by the error observer or by onLoginSuccess.
            showLoading("登录中...")
            val pwdOrCode = pwdOrCodeTv.getText()
            if (codeMode) {
                loginViewModel.loginWithCode(LoginCommon.getUser()?.mobile, pwdOrCode)
            } else {
                loginViewModel.login(LoginCommon.getUser()?.mobile, pwdOrCode)
            }
        }
        // Each error emission hides the loading state; a null message hides it without showing a
        // toast.
        loginViewModel.error.observe(viewLifecycleOwner) {
            it?.let { it1 -> ToastUtil.toast(it1) }
            hideLoading()
        }
        visitor.setDebounceClickListener {
            // Unlike onLoginSuccess, this opens the home screen without finishing the current
            // activity.
            HomeActivity.launch(requireContext())
        }
        loginViewModel.double_factor_login.observe(viewLifecycleOwner) {
            // The double-factor screen receives the key for resending the code and the mobile
            // number from the view model's payload.
            val bundle = Bundle()
            bundle.putString("reSendCodeKey", it.reSendCodeKey)
            bundle.putString("mobile", it.mobile)
            toFragment(DoubleFactorFragment::class.java, bundle)
        }
    }

    // Runs for 60,000 ms with a tick every 1,000 ms; for example, 59,400 ms left gives 59 and the
    // text "59秒可重发".
    private val countdownTimer = object : AutoCancelCountDownTimer(this, 60 * 1000L, 1000) {
        override fun onFinish() {
            pwdOrCodeTv.rightBtn.isEnabled = true
            pwdOrCodeTv.rightBtn.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            val second = (millisUntilFinished / 1000).toInt()
            pwdOrCodeTv.rightBtn.text = "${second}秒可重发"
            pwdOrCodeTv.rightBtn.isEnabled = false
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_re_login
    }

    override fun onDestroy() {
        // The held user is released before the base class tears down.
        LoginCommon.unUser()
        super.onDestroy()
    }

}
