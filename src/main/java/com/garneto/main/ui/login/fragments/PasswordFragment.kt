/*
 * Sets a password for a new account, or resets one when isReset is true. The submit button is
 * enabled only while StringUtil.isPassword accepts the typed text. Submitting calls resetPassword
 * with the phone, code and password in reset mode, and setPassword with only the password
 * otherwise. Outcomes come back as LoginEvent objects delivered to the annotated handlers, after
 * initView registers them with observeEvent. After a successful reset, the next screen depends on
 * the host activity.
 */
package com.garneto.main.ui.login.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.base.Param
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.shadow.addShadow
import com.garneto.main.common.utils.shadow.addShadowEx
import com.garneto.main.common.utils.t
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.ui.login.LoginEvent
import com.garneto.main.ui.login.LoginViewModel
import com.garneto.main.ui.login.ReLoginActivity
import com.garneto.main.widget.SimpleHeaderView

class PasswordFragment : BaseNavFragment() {

    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Read only on the reset path; if it was never assigned there, access throws
     * UninitializedPropertyAccessException.
     */
    @Param(key = "verify.code")
    lateinit var verifyCode: String

    @Param(key = "phone.number")
    lateinit var phoneNumber: String

    /**
     * Defaults to false, which selects the first-time set flow.
     */
    @Param(key = "params_is")
    var isReset: Boolean = false

    override fun getLayoutResID(): Int {
        return R.layout.fragment_password_set
    }

    private fun initView() {
        val setPwdSlogan: AppCompatTextView = requireView().findViewById(R.id.setPwdSlogan)
        if (isReset) {
            setPwdSlogan.text = "重置登录密码"
        } else {
            setPwdSlogan.text = "设置密码"
        }
        val headerView: SimpleHeaderView = requireView().findViewById(R.id.headerView)
        headerView.handleFinish(this)
        // Registers this fragment's @TEvent handlers, passing the view lifecycle owner.
        loginViewModel.observeEvent(this, viewLifecycleOwner)
        val passwordEt: AppCompatEditText = requireView().findViewById(R.id.passwordEt)
        passwordEt.addShadow()
        passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-evaluated on every edit, so deleting characters until the text becomes
                // invalid disables submit again.
                if (StringUtil.isPassword(s)) {
                    requireView().findViewById<TextView>(R.id.submitBtn).isEnabled = true
                    requireView().findViewById<TextView>(R.id.submitBtn).addShadowEx()
                } else {
                    requireView().findViewById<TextView>(R.id.submitBtn).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        requireView().findViewById<TextView>(R.id.submitBtn).setOnClickListener {
            if (isReset) {
                // The password is read from the field at click time, not cached from the watcher.
                loginViewModel.resetPassword(phoneNumber, verifyCode, requireView().findViewById<AppCompatEditText>(R.id.passwordEt).text.toString())
            } else {
                loginViewModel.setPassword(requireView().findViewById<AppCompatEditText>(R.id.passwordEt).text.toString())
            }
        }
    }


    override fun init() {
        initView()
    }

    @TEvent
    @Keep
    fun onLoginSuccess(loginEvent: LoginEvent.LoginSuccess) {
        t.toast("登录成功")
        HomeActivity.launch(requireContext())
        requireActivity().finishAfterTransition()
    }

    @TEvent
    @Keep
    fun onSetPassword(result: LoginEvent.SetPasswordResult) {
        // A failed result does nothing in this handler.
        if (result.isSuccess) {
            t.toast("设置密码成功")
            if (isReset) {
                // A reset started from ReLoginActivity restarts at LoginActivity; otherwise the
                // back stack pops to loginFragment, with inclusive false keeping loginFragment
                // itself.
                if (activity is ReLoginActivity) {
                    LoginActivity.launch(requireContext())
                    requireActivity().finish()
                } else {
                    Navigation.findNavController(requireView().findViewById<TextView>(R.id.submitBtn)).popBackStack(R.id.loginFragment, false)
                }
            } else {
                // A successful first-time set opens HomeActivity from the host activity.
                requireActivity()?.run {
                    HomeActivity.launch(this)
                }
            }
        }
    }
}
