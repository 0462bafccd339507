/*
 * Runs the login screen, where a user signs in with a phone number plus either a password or a
 * six-digit SMS code, and can toggle between the two modes with an animated swap. Text watchers on
 * the inputs re-run updateSubmitState, so the submit button is enabled only when the current
 * mode's fields are valid. Submit stores privacy consent on first use, shows loading and calls
 * LoginViewModel. Results return through the view model's LiveData and through methods annotated
 * @TEvent, with observeEvent(this) called in onOnce. A server-environment picker switches
 * Retrofit's global domain and then runs a version check that may send a local "version"
 * broadcast.
 */
package com.garneto.main.ui.login.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialSharedAxis
import com.garneto.main.APP
import com.garneto.main.R
import com.garneto.main.app.init.TSLCore
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.shadow.addShadow
import com.garneto.main.common.utils.shadow.addShadowEx
import com.garneto.main.common.utils.shadow.removeShadow
import com.garneto.main.data.ktdomain.TVersionUtil
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.net.core.TSLApiService
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginEvent
import com.garneto.main.ui.login.LoginViewModel
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.widget.dialog.ActionSheet
import kotlinx.android.synthetic.main.fragment_login.view.*
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class LoginFragment : BaseNavFragment() {

    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Replaced by TSLApiService.baseIPs in multipleEnv and passed to the action sheet as its
     * "items" argument.
     */
    private var ips = arrayListOf<ActionSheet.ActionItem>()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_login
    }

    private fun bindListener() {
        requireView().apply {
            policy_tv
                .setDebounceClickListener {
                    GlobalWebViewActivity.launch(requireActivity(), AboutFragment.LICENSE)
                }
            privacy_tv
                .setDebounceClickListener {
                    GlobalWebViewActivity.launch(requireActivity(), AboutFragment.PRIVACY)
                }
            switchCodeBtn.setOnClickListener {
                switchCodePwd()
            }
            // Opens forgot-password with the typed phone as "params_string", then stops any
            // running resend countdown.
            pwdInputView.setOnActionClick {
                Navigation.createNavigateOnClickListener(
                    R.id.action_forget_password,
                    bundleOf("params_string" to phoneInputView.getText())
                ).onClick(it)
                countdownTimer.cancel()
            }

            submitBtn.setOnClickListener {

                // Both login modes require the agreement checkbox to be ticked.
                if (cbIsGreen.isChecked) {
                    // A status of -1 is the only case that saves 1 and calls TSLCore.initAfter.
                    // Later submits see 1 and skip this step.
                    if (LocalData.privacyStatus == -1) {
                        LocalData.savePrivacyStatus(1)
                        TSLCore.initAfter(APP)
                    }
                    if (usingPwd) {
                        showLoading("登录中...")
                        loginViewModel.login(phoneInputView.getText(), pwdInputView.getText())
                    } else {
                        // Code mode requires exactly six characters here, because
                        // updateSubmitState only checks that the field is non-empty. For example,
                        // "12345" shows a toast and sends no request.
                        val code = codeInputView.getText().toString()
                        if (code.length == 6) {
                            showLoading("登录中...")
                            loginViewModel.loginWithCode(phoneInputView.getText(), code)
                        } else {
                            getT().centerToast("请输入正确的验证码！")
                        }
                    }
                } else {
                    getT().toast("请勾选下方协议！")
                }
            }
            (submitBtn.parent as View).setOnTouchListener { _, _ ->
                hideInput(phoneInputView.editTextView)
                false
            }
            // The get-code action sends a request only for a phone that passes StringUtil.isPhone.
            codeInputView.setOnActionClick {
                if (StringUtil.isPhone(requireView().phoneInputView.getText())) {
                    loginViewModel.getVerifyCode(phoneInputView.getText())
                } else {
                    getT().centerToast("请输入合法的手机号")
                }
            }
        }
    }

    private fun initViews() {
        requireView().apply {
            // shadow and submit-state tracking for all three inputs
            arrayOf(phoneInputView, codeInputView, pwdInputView).forEach {
                it.addShadow()
                // Any edit to phone, code or password re-evaluates whether submit is allowed.
                it.editTextView.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateSubmitState()
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
                TLog.i("LoginFragment", "id:${it.editTextView.id}")
            }
            pwdInputView.rightBtn.isEnabled = true
            codeInputView.codeMode()
            // The get-code button follows phone validity and is re-checked after every phone edit.
            phoneInputView.editTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    codeInputView.rightBtn.isEnabled = StringUtil.isPhone(s)
                }
            })

            switchService.setDebounceClickListener {
                ActionSheet.getInstance().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("items", ips)
                    }
                    setListener(object : ActionSheet.OnItemClickListener {
                        override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
                            // Saves the picked environment and switches the Retrofit domain before
                            // the version check starts.
                            multipleEnv(item.code)

                            /** 版本更新弹窗处理 */
                            TVersionUtil.checkVersion {
                                if (it != null) {
                                    // Compares the local version with the remote one, using ""
                                    // when versionNumber is null. If there is no activity or no
                                    // local version, diff falls back to 0 and nothing is
                                    // broadcast.
                                    val diff = this@LoginFragment.activity?.let { activity ->
                                        SystemUtil.version(activity)?.let { local -> TVersionUtil.compareVersion(local, it.versionNumber ?: "") }
                                    } ?: 0
                                    // A broadcast needs a newer remote version (diff < 0). For
                                    // compulsoryType 0 the version must also differ from the
                                    // skipped one, and for type 1 it must not have been shown on
                                    // today's date. Other types need only diff < 0.
                                    if (diff < 0
                                        && (it.compulsoryType != 0 || ConfigPref.hasSkipVersion() != it.versionNumber)
                                        && (it.compulsoryType != 1 || ConfigPref.hasShowVersion() != DateTimeUtil.dateToNormal())
                                    ) {
                                        // Local broadcast with action "version", carrying the
                                        // version object as the "version" extra.
                                        val intent = Intent()
                                        intent.action = "version"
                                        intent.putExtra("version", it)
                                        this@LoginFragment.activity?.let {
                                            LocalBroadcastManager.getInstance(it)
                                                .sendBroadcast(intent)
                                        }
                                    }
                                }
                            }

                        }
                    }).show(this@LoginFragment.parentFragmentManager, "switch_service")

                }
            }
            // Shows the error message if it is non-null and always clears the loading indicator.
            loginViewModel.error.observe(this@LoginFragment) {
                it?.run { ToastUtil.toast(it) }
                hideLoading()
            }
            // Double-factor login hands reSendCodeKey and mobile to DoubleFactorFragment.
            loginViewModel.double_factor_login.observe(this@LoginFragment) {
                val bundle = Bundle().apply {
                    putString("reSendCodeKey", it.reSendCodeKey)
                    putString("mobile", it.mobile)
                }
                toFragment(DoubleFactorFragment::class.java, bundle)
            }
        }

    }

    /**
     * Password mode is the default, and switchCodePwd is the only code that flips it.
     */
    var usingPwd = true
    override fun init() {
        initViews()
        bindListener()
        // Either the fragment arguments or the activity intent can request code mode. The second
        // check requires usingPwd to still be true, so when both ask, the mode flips only once.
        if (arguments?.getInt("code_pwd") == 1) {
            switchCodePwd()
        }
        if (requireActivity().intent.getIntExtra("code_pwd", 0) == 1 && usingPwd) {
            switchCodePwd()
        }
        // The visitor button opens the home screen without logging in.
        requireView().visitor.setDebounceClickListener {
            HomeActivity.launch(requireContext())
        }
    }

    /**
     * On success, starts the 60-second resend countdown and moves focus to the code field.
     */
    @TEvent
    @Keep
    private fun onGetCode(it: LoginEvent.GetCodeState) {

        if (it.success) {
            getT().toast("验证码已发送")
            countdownTimer.start()
            requireView().codeInputView.editTextView.requestFocus()
        } else {
            getT().toast("获取验证码失败")
        }
    }

    @TEvent
    @Keep
    private fun onLoginSuccess(it: LoginEvent.LoginSuccess) {
        hideLoading()
        countdownTimer.cancel()
        if (it.isNew) {
            Navigation.findNavController(requireView().submitBtn)
                .navigate(R.id.action_loginFragment_to_passwordFragment)
        } else {
            HomeActivity.launch(requireContext())
            requireActivity().finishAfterTransition()
        }
    }

    /**
     * Flips the mode, relabels the button to offer the other mode, animates the swap and clears
     * the field that is now shown. setText fires that field's watcher, so submit state is
     * recomputed for the new mode.
     */
    private fun switchCodePwd() {
        usingPwd = !usingPwd
        requireView().switchCodeBtn.text = resources.getString(
            if (usingPwd) R.string.login_use_verifycode else R.string.login_use_password
        )
        transCodeView(usingPwd)

        if (usingPwd) {
            requireView().pwdInputView.editTextView.setText("")
        } else {
            requireView().codeInputView.editTextView.setText("")
        }

    }

    private fun transCodeView(usingPwd: Boolean) {
        // The forward direction equals usingPwd, so the two switches slide in opposite directions.
        // beginDelayedTransition must run before the visibility changes for them to animate.
        val transition = MaterialSharedAxis(MaterialSharedAxis.X, usingPwd).apply {
            addTarget(requireView().codeInputView)
            addTarget(requireView().pwdInputView)
        }

        TransitionManager.beginDelayedTransition(requireView().container, transition)

        requireView().codeInputView.visibility = if (usingPwd) View.GONE else View.VISIBLE
        requireView().pwdInputView.visibility = if (usingPwd) View.VISIBLE else View.GONE
    }

    /**
     * An invalid phone disables submit in both modes. Otherwise, password mode needs the trimmed
     * password to pass StringUtil.isPassword, and code mode needs only non-empty input. The shadow
     * follows the enabled state.
     */
    private fun updateSubmitState() {
        if (!StringUtil.isPhone(requireView().phoneInputView.getText())) {
            requireView().submitBtn.isEnabled = false
            requireView().submitBtn.removeShadow()
            return
        }
        if (usingPwd) {
            requireView().submitBtn.isEnabled =
                StringUtil.isPassword(requireView().pwdInputView.getText().trim())
        } else {
            requireView().submitBtn.isEnabled =
                requireView().codeInputView.getText().trim().isNotEmpty()
        }

        if (requireView().submitBtn.isEnabled) {
            requireView().submitBtn.addShadowEx()
        } else {
            requireView().submitBtn.removeShadow()
        }
    }

    /**
     * Shows the environment label and picker, and stores code when one is given. It then looks up
     * the saved environment, or TSLApiService.baseUrl if none is saved. A match sets the label and
     * global domain. When nothing matches, first throws, the exception is caught, and the label
     * and domain stay as they were.
     */
    private fun multipleEnv(code: String? = null) {
        ips = TSLApiService.baseIPs
        requireView().cEnv.visibility = View.VISIBLE
        requireView().switchService.visibility = View.VISIBLE
        if (code != null) {
            ConfigPref.env(code)
        }
        if (ConfigPref.env() == null) {
            try {
                val item = ips.first { it.code == TSLApiService.baseUrl }
                requireView().cEnv.text = item.name
                RetrofitUrlManager.getInstance().setGlobalDomain(item.code)
            } catch (e: Exception) {
                // no matching environment
            }
        } else {
            ConfigPref.env()?.let { env ->
                try {
                    val item = ips.first { it.code == env }
                    requireView().cEnv.text = item.name
                    RetrofitUrlManager.getInstance().setGlobalDomain(item.code)
                } catch (e: Exception) {
                    // no matching environment
                }
            }
        }
    }

    /**
     * Counts down 60 s in 1 s ticks. Integer division shows whole seconds, so 59 500 ms displays
     * "59秒可重发", and the button stays disabled until onFinish.
     */
    private val countdownTimer = object :
        AutoCancelCountDownTimer(this@LoginFragment, 60 * 1000L, 1000) {


        override fun onFinish() {
            requireView().codeInputView.rightBtn.isEnabled = true
            requireView().codeInputView.rightBtn.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            requireView().codeInputView.rightBtn.text = "${(millisUntilFinished / 1000).toInt()}秒可重发"
            requireView().codeInputView.rightBtn.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Registers this fragment with the view model's event observation.
     */
    override fun onOnce() {
        super.onOnce()
        loginViewModel.observeEvent(this)
    }

}
