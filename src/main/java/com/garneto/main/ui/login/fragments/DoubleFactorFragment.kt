/*
 * Runs the phone verification step of login, using a resend key and mobile number taken from the
 * fragment arguments. A 60-second countdown starts as soon as the screen opens. Tapping the code
 * label asks LoginViewModel for a new code, and filling every cell of the split input submits the
 * code. Answers come back through LoginViewModel: the code-sent LiveData restarts the countdown,
 * the error LiveData shows a toast, and a LoginSuccess event reaches the annotated handler. The
 * getCode label text also serves as the resend state, because the click handler compares it with
 * the idle text.
 */
package com.garneto.main.ui.login.fragments

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.king.view.splitedittext.SplitEditText
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.DoubleFactorLogin
import com.garneto.main.databinding.FragmentDoubleFactorBinding
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginEvent
import com.garneto.main.ui.login.LoginViewModel
import com.blankj.utilcode.util.ColorUtils

class DoubleFactorFragment : BaseBindingFragment<FragmentDoubleFactorBinding>() {

    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Runs for 60000 ms and ticks every 1000 ms; integer division turns, for example, 59500 ms
     * into "59".
     */
    private val countDownTimer = object : AutoCancelCountDownTimer(this, 60000, 1000) {
        override fun onFinish() {
            // Resend is allowed again only once the label holds exactly this string, because the
            // click check at the getCode listener compares against the same text.
            binding.getCode.text = "获取验证码"
            binding.getCode.setTextColor(ColorUtils.getColor(R.color.tsl_blue_color))
        }

        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.setTextColor(ColorUtils.getColor(R.color.gray_87))
            binding.getCode.text = "${(millisUntilFinished / 1000).toInt()}s后重新获取"
        }
    }
    /**
     * Stays null when no arguments were passed; both the code submission and resend then skip
     * their work through the null-safe run.
     */
    private var doubleFactorLogin: DoubleFactorLogin? = null

    @Keep
    @TEvent
    private fun onLoginSuccess(it: LoginEvent.LoginSuccess) {
        hideLoading()
        countDownTimer.cancel()
        // A new account goes on to password setup; an existing one opens home and closes the login
        // activity.
        if (it.isNew) {
            Navigation.findNavController(requireView().findViewById<Button>(R.id.submitBtn)).navigate(R.id.action_loginFragment_to_passwordFragment)
        } else {
            HomeActivity.launch(requireContext())
            requireActivity().finishAfterTransition()
        }
    }

    override fun init() {
        loginViewModel.observeEvent(this)
        binding.titleLayout?.let {
            it.findViewById<ImageView>(R.id.icon_back).setDebounceClickListener {
                requireActivity().onBackPressed()
            }
            it.findViewById<TextView>(R.id.title).text = "手机验证"
        }

        arguments?.let {
            // Missing keys fall back to an empty string instead of null.
            val reSendCodeKey = it.getString("reSendCodeKey", "")
            val mobile = it.getString("mobile", "")
            doubleFactorLogin =
                DoubleFactorLogin(reSendCodeKey, mobile)
        }
        binding.splitEditText.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputChanged(s: String?, length: Int) {

            }

            // Called once every cell is filled; the loading dialog stays up until the success
            // event or an error hides it.
            override fun onTextInputCompleted(text: String?) {
                if (text != null) {
                    doubleFactorLogin?.run {
                        showLoading("登录中")
                        loginViewModel.double_factor_login(this.reSendCodeKey, text)
                    }
                }
            }
        })
        binding.getCode.setDebounceClickListener {
            // While the countdown shows remaining seconds, the text differs, so taps are ignored.
            if (binding.getCode.text == "获取验证码") {
                doubleFactorLogin?.run {
                    showLoading("获取中...")
                    loginViewModel.double_factor_code(this.reSendCodeKey)
                }
            }
        }
        loginViewModel.double_factor_code.observe(this) {
            hideLoading()
            tip("验证码发送成功")
            countDownTimer.start()
        }
        loginViewModel.error.observe(this) {
            it?.run {
                ToastUtil.toast(this)
            }
            hideLoading()
        }
        // Starting the countdown on entry blocks resend for the first 60 seconds.
        countDownTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled here so ticks stop writing to the binding after the fragment is destroyed.
        countDownTimer.cancel()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_double_factor
    }

}
