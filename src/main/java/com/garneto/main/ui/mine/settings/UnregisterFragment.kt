/*
 * Runs account cancellation in two steps on one screen. The user requests an SMS code and types it
 * into the split input. Once the server accepts the code, the verification layout is swapped for a
 * status panel whose button submits the cancellation. Each request goes through UserViewModel, and
 * its LiveData observer hides the loading indicator, then either advances the screen or shows a
 * tip. A 60-second timer throttles code requests.
 */
package com.garneto.main.ui.mine.settings

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.king.view.splitedittext.SplitEditText
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.databinding.FragmentUnregisterBinding
import com.garneto.main.viewmodels.UserViewModel
import com.blankj.utilcode.util.ColorUtils

class UnregisterFragment : BaseBindingFragment<FragmentUnregisterBinding>() {

    override fun getLayoutResID(): Int {
        // Sets the status bar as a side effect each time the base class asks for the layout.
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_unregister

    }

    private val viewModel by viewModels<UserViewModel>()

    /**
     * Ticks once a second for 60 seconds. While counting, the button is grey. onFinish restores
     * the blue idle label, and that label is what gates new code requests.
     */
    private val countDownTimer =
        @SuppressLint("SetTextI18n")
        object : AutoCancelCountDownTimer(this, 60 * 1000, 1000) {
            override fun onFinish() {
                binding.getCode.text = "获取验证码"
                binding.getCode.setTextColor(ColorUtils.getColor(R.color.tsl_blue_color))
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.getCode.setTextColor(ColorUtils.getColor(R.color.gray_87))
                // Uses truncating division with no +1 offset, so 59999 ms shows as 59.
                binding.getCode.text = "${
                    (millisUntilFinished / 1000).toInt()
                }s后重新获取"
            }

        }

    override fun init() {
        binding.titleView.run { ->
            findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                // A visible status panel means the code was already accepted. Back then returns to
                // the code step and clears the activity's back-blocking flags instead of leaving
                // the screen.
                if (binding.statusContainer.visibility == View.VISIBLE) {
                    binding.verifyCodeLayout.visibility = View.VISIBLE
                    binding.statusContainer.visibility = View.GONE
                    if (requireActivity() is DefiniteFragmentActivity) {
                        (requireActivity() as DefiniteFragmentActivity).run {
                            isForbiddenBack = false
                            isForbiddenBackAction = null
                        }
                    }
                } else {
                    requireActivity().onBackPressed()
                }
            }
            findViewById<TextView>(R.id.tv_title).text = "注销账号"

        }
        binding.cancel.setDebounceClickListener {
            requireActivity().finish()
        }

        binding.codeSubDes.text = "为了保证您的账号安全，请验证身份。\n我们将发送短信验证码至 +86 ${
            StringUtil.hidePhoneNumber(
                LoginCommon.user?.mobile ?: ""
            )
        }"
        binding.unbindStatus.text = "将${StringUtil.hidePhoneNumber(LoginCommon.user?.mobile ?: "")}所绑定的账号注销"

        binding.splitEditText.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputCompleted(text: String?) {
                showLoading("验证中...")
                // Sends the input's full text rather than the callback argument.
                viewModel.check_unregister_code(binding.splitEditText.text.toString())
            }

            override fun onTextInputChanged(text: String?, length: Int) {
            }
        })
        viewModel.check_unregister_code.observe(this) {
            hideLoading()
            // Advances only on a non-null result with code 200. A null result or any other code
            // keeps the code step and shows the message, or a fallback if there is none.
            if (it != null && it.code == 200) {
                binding.verifyCodeLayout.visibility = View.GONE
                binding.statusContainer.visibility = View.VISIBLE
                if (requireActivity() is DefiniteFragmentActivity) {
                    (requireActivity() as DefiniteFragmentActivity).run {
                        isForbiddenBack = true
                        // Action handed to the activity while back is blocked. It only swaps the
                        // panels and, unlike the back icon, leaves the flags set.
                        isForbiddenBackAction = {
                            binding.verifyCodeLayout.visibility = View.VISIBLE
                            binding.statusContainer.visibility = View.GONE
                        }
                    }
                }
                hideInput(binding.splitEditText)
            } else {
                tip(it?.message ?: "验证失败")
            }
        }

        binding.getCode.setDebounceClickListener {
            // Acts only while the button shows the idle label that onFinish restores, so taps
            // during the countdown do nothing.
            if (binding.getCode.text == "获取验证码") {
                showLoading("获取中...")
                viewModel.verify_code(LoginCommon.user?.mobile ?: "", 5)
                // Starts counting when the request is sent, not when it succeeds, so a failed send
                // still waits out the 60 seconds.
                countDownTimer.start()
            }
        }

        viewModel.verify_code.observe(this) {
            hideLoading()
            if (it != null && it.code == 200) {

                binding.codeSubDes.text =
                    "为了保证您的账号安全，请验证身份。\n短信验证码已发送至+86 ${
                        StringUtil.hidePhoneNumber(LoginCommon.user?.mobile ?: "")
                    }"

                tip("验证码发送成功")

            } else {
                tip(it?.message ?: "验证码获取失败")
            }
        }
        binding.unbind.setDebounceClickListener {
            showLoading("提交中...")
            // Submits the already accepted code again, read back from the input.
            viewModel.unregister_user(binding.splitEditText.text.toString())
        }
        viewModel.unregister_user.observe(this) {
            hideLoading()
            if (it != null && it.code == 200) {
                tip("注销成功")
                // Only a 200 result logs the user out. Any failure leaves the status panel
                // showing.
                LoginCommon.logoutWithUpdate(requireActivity(), false)
            } else {
                tip(it?.message ?: "")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its ticks stop writing to the binding after destruction.
        countDownTimer.cancel()
    }
}
