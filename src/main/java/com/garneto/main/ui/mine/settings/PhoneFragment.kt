/*
 * Runs a phone-number change flow in three steps: the masked current number, then a new-number
 * entry, then an SMS code entry. The visibility of phoneContainer, verifyPhoneLayout and
 * verifyCodeLayout marks the current step, and the title-bar back handler reads those visibilities
 * to decide what to undo. When the host is a DefiniteFragmentActivity, each step sets
 * isForbiddenBack and an isForbiddenBackAction that undoes that step. Code requests go through
 * UserViewModel.verify_code and the final submit through update_mobile. Their observers hide the
 * loading indicator, then move the flow forward or show the server message.
 */
package com.garneto.main.ui.mine.settings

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
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.hideInput
import com.garneto.main.databinding.FragmentPhoneBinding
import com.garneto.main.viewmodels.UserViewModel
import com.blankj.utilcode.util.ColorUtils

class PhoneFragment : BaseBindingFragment<FragmentPhoneBinding>() {

    /**
     * Fragment-scoped view model; its verify_code and update_mobile LiveData are observed in init.
     */
    private val viewModel by viewModels<UserViewModel>()

    /**
     * A 60-second countdown that ticks once per second. The label it writes is also the state that
     * the click handlers test: the label holds the idle text only before the first start and after
     * onFinish.
     */
    private val countDownTimer = object :AutoCancelCountDownTimer(this,60_000,1000){
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.setTextColor(ColorUtils.getColor(R.color.gray_87))
            // Integer division truncates, so 59_400 ms left shows as 59.
            binding.getCode.text = "${(millisUntilFinished/1000).toInt()}s后重新获取"
        }

        override fun onFinish() {
            binding.getCode.text = "获取验证码"
            binding.getCode.setTextColor(ColorUtils.getColor(R.color.tsl_blue_color))
        }
    }

    /**
     * Sets the status bar each time the layout id is requested, before returning it.
     */
    override fun getLayoutResID(): Int {
        requireActivity().setStatusBar(true)
        return R.layout.fragment_phone
    }

    override fun init() {
        // Back steps out of the code step, then the phone step, before leaving the page
        binding.titleLayout.findViewById<ImageView>(R.id.id_img_back).setOnClickListener {
            // If both step layouts are hidden, the user is on the first screen and leaves the
            // page.
            if(binding.verifyPhoneLayout.visibility == View.GONE && binding.verifyCodeLayout.visibility == View.GONE){
                requireActivity().onBackPressed()
            } else if(binding.verifyPhoneLayout.visibility == View.VISIBLE){
                binding.verifyPhoneLayout.visibility = View.GONE
                binding.phoneInput.setText("")
                hideInput(binding.phoneInput)
                binding.phoneContainer.visibility = View.VISIBLE
                // The cast is guarded by the type check, so under any other host the back-blocking
                // flags are simply skipped.
                if(requireActivity() is DefiniteFragmentActivity){
                    val activity = requireActivity() as DefiniteFragmentActivity
                    activity.isForbiddenBack = false
                    activity.isForbiddenBackAction = null
                }
                binding.titleLayout.findViewById<TextView>(R.id.id_txt_title).text = "手机"
            } else if(binding.verifyCodeLayout.visibility == View.VISIBLE && requireActivity() is DefiniteFragmentActivity){
                if(!(requireActivity() as DefiniteFragmentActivity).isForbiddenBack){
                    requireActivity().onBackPressed()
                } else{
                    binding.splitEditText.setText("")
                    binding.verifyCodeLayout.visibility = View.GONE
                    binding.verifyPhoneLayout.visibility = View.VISIBLE
                }
            }
        }
        binding.titleLayout.findViewById<TextView>(R.id.id_txt_title).text = "手机"

        // Shows the current account's mobile passed through hidePhoneNumber; a missing user passes
        // null.
        binding.phoneNumber.text = StringUtil.hidePhoneNumber(LoginCommon.user?.mobile)

        binding.phoneContainer.setOnClickListener {
            // Only the confirm action enters the phone step; cancel leaves the screen as it is.
            showConfirmDialog("钥匙数据和手机号绑定，修改手机号会导致钥匙数据丢失，若丢失请联系相关物业添加",
                cancelText = "取消", confirmText = "继续修改",
                action = {
                    binding.titleLayout.findViewById<TextView>(R.id.id_txt_title).text = "修改手机号"
                    binding.phoneContainer.visibility = View.GONE
                    binding.verifyPhoneLayout.visibility = View.VISIBLE
                    if(requireActivity() is DefiniteFragmentActivity){
                        val activity = requireActivity() as DefiniteFragmentActivity
                        activity.isForbiddenBack = true
                        // Host-level back runs this block, which mirrors the title-bar undo for
                        // the phone step.
                        activity.isForbiddenBackAction = {
                            binding.titleLayout.findViewById<TextView>(R.id.id_txt_title).text = "手机"
                            binding.verifyPhoneLayout.visibility = View.GONE
                            binding.phoneInput.setText("")
                            hideInput(binding.phoneInput)
                            binding.phoneContainer.visibility = View.VISIBLE
                        }
                    }
                },
                cancel = {})
        }

        binding.nextBt.setDebounceClickListener {
            // Format is checked before equality with the current mobile, so an invalid number
            // never reaches the second check.
            if(!StringUtil.isPhone(binding.phoneInput.text.toString())){
                tip("请输入正确的手机号")
                return@setDebounceClickListener
            }
            if(binding.phoneInput.text.toString() == LoginCommon.user?.mobile){
                tip("手机号和当前手机号不能一样")
                return@setDebounceClickListener
            }
            hideInput(binding.phoneInput)
            binding.codeSubDes.text = "短信验证码已发送至+86 ${binding.phoneInput.text}"
            // Request a new code only when none is pending for this number; otherwise go straight to code entry
            if(binding.getCode.text == "获取验证码" || binding.nextBt.tag != binding.phoneInput.text.toString()){
                // The tag records which number the pending code was sent to, so the check above
                // can tell whether the number was edited.
                binding.nextBt.tag = binding.phoneInput.text.toString()
                showLoading("获取中...")
                // The switch to the code step happens in the verify_code observer, so a failed
                // request keeps the user on number entry. The countdown starts here, before the
                // result arrives.
                viewModel.verify_code(binding.phoneInput.text.toString())
                countDownTimer.cancel()
                countDownTimer.start()
            } else{
                // Reusing a pending code still restarts the full 60 seconds.
                countDownTimer.cancel()
                countDownTimer.start()
                binding.verifyPhoneLayout.visibility = View.GONE
                binding.verifyCodeLayout.visibility = View.VISIBLE
                if(requireActivity() is DefiniteFragmentActivity){
                    val activity = requireActivity() as DefiniteFragmentActivity
                    activity.isForbiddenBack = true
                    activity.isForbiddenBackAction = {
                        binding.splitEditText.setText("")
                        binding.verifyCodeLayout.visibility = View.GONE
                        binding.verifyPhoneLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

        viewModel.verify_code.observe(this){
            hideLoading()
            // A null response counts as a failure and uses the default failure text.
            if(it?.code == 200){
                binding.verifyPhoneLayout.visibility = View.GONE
                binding.verifyCodeLayout.visibility = View.VISIBLE
                if(requireActivity() is DefiniteFragmentActivity){
                    val activity = requireActivity() as DefiniteFragmentActivity
                    activity.isForbiddenBack = true
                    // Same undo as the reuse branch in nextBt, so host back from the code step
                    // returns to number entry.
                    activity.isForbiddenBackAction = {
                        binding.splitEditText.setText("")
                        binding.verifyCodeLayout.visibility = View.GONE
                        binding.verifyPhoneLayout.visibility = View.VISIBLE
                    }
                }
            } else{
                tip(it?.message?:"验证码获取失败")
            }
        }

        binding.splitEditText.setOnTextInputListener(object :SplitEditText.OnTextInputListener{
            override fun onTextInputChanged(text: String?, length: Int) {

            }

            // Called once all boxes are filled; a null text is sent as empty, together with
            // whatever phoneInput holds now.
            override fun onTextInputCompleted(text: String?) {
                showLoading("验证中")
                viewModel.update_mobile(text?:"",binding.phoneInput.text.toString())
            }

        })

        viewModel.update_mobile.observe(this){
            hideLoading()
            if(it?.code == 200){
                tip(it.message?:"修改成功")
                // Back blocking is cleared before logging out, so the host is not left forbidding
                // back.
                if(requireActivity() is DefiniteFragmentActivity){
                    val activity = requireActivity() as DefiniteFragmentActivity
                    activity.isForbiddenBack = false
                    activity.isForbiddenBackAction = null
                }
                // A successful change ends the session through LoginCommon instead of updating the
                // shown number.
                LoginCommon.logoutWithUpdate(requireActivity(), false)
            } else{
                tip(it?.message?:"处理失败")
            }
        }

        binding.getCode.setDebounceClickListener {
            // Taps are ignored unless the label shows the idle text, which only happens while no
            // countdown is running.
            if(binding.getCode.text == "获取验证码") {
                showLoading("获取中...")
                viewModel.verify_code(binding.phoneInput.text.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the timer so no further ticks write to the label after the fragment is
        // destroyed.
        countDownTimer.cancel()
    }
}
