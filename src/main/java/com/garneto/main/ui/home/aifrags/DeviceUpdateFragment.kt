/*
 * Runs one of three edits on a paired lock: renaming it, changing its pairing password, or
 * unbinding it, chosen by the "action" argument. init reads the arguments, sets up the back button
 * and title, and installs the input handlers through setupView and setupActionView. Each edit
 * changes the shared ble object in place and sends it to DeviceViewModel.device_update. A single
 * observer then handles the reply for every action: on success it returns a result to the host
 * activity and closes the screen; otherwise it shows the error message.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.king.view.splitedittext.SplitEditText
import com.dorsario.lock.library.CallBack
import com.dorsario.lock.library.Response
import com.dorsario.lock.library.TslBluetoothManager
import com.dorsario.lock.library.util.Utils
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.showInput
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.databinding.FragmentDeviceUpdateBinding
import com.garneto.main.viewmodels.DeviceViewModel

class DeviceUpdateFragment : BaseBindingFragment<FragmentDeviceUpdateBinding>() {
    /**
     * Each time the layout id is requested, setStatusBar(true) is also applied to the host
     * activity.
     */
    override fun getLayoutResID() = requireActivity().setStatusBar(true).run { R.layout.fragment_device_update }
    // 1: rename, 2: change password, 3: unbind
    private var actionType: Int = 1
    /**
     * This object is edited in place (isDel, name or password). The same instance is sent to the
     * view model and put into the result Intent.
     */
    var ble: BleParams? = null
    private val viewModel by viewModels<DeviceViewModel>()
    override fun init() {
        // A missing "action" argument gives 1. Any value other than 2 or 3 is handled by the
        // rename branches.
        actionType = arguments?.getInt("action") ?: 1
        ble = arguments?.getParcelable<BleParams>("ble")
        binding.titleLayout.run {
            findViewById<ImageView>(R.id.btn_back).setOnClickListener {
                // Leaving the unbind screen changes nothing, so it skips the discard confirmation
                // that the edit screens show.
                if (actionType == 3){
                    requireActivity().onBackPressed()
                }else{
                    showConfirmDialog("", "是否放弃修改", "放弃", "继续修改"){
                        requireActivity().onBackPressed()
                    }
                }
            }
            findViewById<TextView>(R.id.title).text = when(actionType){
                3 -> "解绑设备"
                2 -> "修改密码"
                else -> "修改名称"
            }
        }
        setupView()
        setupActionView()
        viewModel.device_update.observe(this){ response ->
            hideLoading()
            // Only code 200 counts as success. A null response, or any other code, shows the
            // server message or a generic failure text.
            if (response != null && response.code == 200) {
                when(actionType){
                    2 -> {
                        // Password and rename successes return the edited ble so the caller can
                        // pick up the new password or name. Unbind returns RESULT_OK with no data.
                        requireActivity().setResult(Activity.RESULT_OK,Intent().also {
                            it.putExtra("ble",ble)
                        })
                        tip("修改成功")
                        binding.titleLayout.postDelayed({
                            activity?.onBackPressed()
                        },300)
                    }
                    3 -> {
                        requireActivity().setResult(Activity.RESULT_OK)
                        // The lock key stored on this device is removed only after the server has
                        // confirmed the unbind. A null mac is passed on as an empty string.
                        TslBluetoothManager.getInstance(requireContext()).deleteKeyByAddress(ble?.mac ?: "")
                        tip("解绑成功")
                        binding.titleLayout.postDelayed({
                            activity?.onBackPressed()
                        },300)
                    }
                    else -> {
                        requireActivity().setResult(Activity.RESULT_OK,Intent().also {
                            it.putExtra("ble",ble)
                        })
                        tip("修改成功")
                        binding.titleLayout.postDelayed({
                            activity?.onBackPressed()
                        },300)
                    }
                }

            } else {
                tip(response?.message ?: "处理失败")
            }
        }
    }

    private fun setupActionView() {
        when(actionType){
            3 -> {
                binding.updateDeviceNameContainer.visibility = View.GONE
                binding.statusContainer.visibility = View.VISIBLE
                binding.cancel.setOnClickListener {
                    requireActivity().onBackPressed()
                }
                binding.unbind.setDebounceClickListener {
                    // If ble is null, the click does nothing.
                    ble?.run {
                        isDel = 1
                        showLoading("解绑中")
                        viewModel.device_update(this)
                    }
                }
            }
            2 -> {
                binding.updateDeviceNameContainer.visibility = View.GONE
                binding.verifyOldPwd.visibility = View.VISIBLE
                binding.splitEditOldPwd.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
                    override fun onTextInputChanged(text: String?, length: Int) {}
                    override fun onTextInputCompleted(text: String?) {
                        // The entered digits are encrypted and compared with the stored password,
                        // so ble.password is expected to hold the encrypted form.
                        val oldPwd = Utils.generateTokenEncrypt("${text}")
                        if (oldPwd == ble?.password){
                            binding.verifyOldPwd.visibility = View.GONE
                            binding.verifyNewPwd.visibility = View.VISIBLE
                            binding.splitEditNewPwd.showInput()
                            // The next-step handler is attached only once the old password has
                            // matched. An empty new password keeps the user on this step.
                            binding.pwdNextBtn.setDebounceClickListener {
                                if ("${binding.splitEditNewPwd.text}".isNotEmpty()){
                                    binding.verifyNewPwd.visibility = View.GONE
                                    binding.confirmNewPwdContainer.visibility = View.VISIBLE
                                    binding.splitEditConfirmPwd.showInput()
                                }else{
                                    tip("请输入新密码")
                                }
                            }
                        }else{
                            // A wrong old password clears the field and hides the keyboard, so the
                            // user can type it again.
                            binding.splitEditOldPwd.setText("")
                            binding.splitEditOldPwd.hideInput()
                            centerTips("原始密码错误")
                        }
                    }
                })
                // The keyboard opens 300 ms after setup, not straight away.
                binding.splitEditOldPwd.postDelayed({
                    binding.splitEditOldPwd.showInput()
                },300)
            }
            else -> {
                binding.updateDeviceNameContainer.visibility = View.VISIBLE
                // The current name appears as the hint. Empty input is rejected before ble.name is
                // changed.
                binding.nameEditText.hint = ble?.name
                binding.updateNameBtn.setDebounceClickListener {
                    if (binding.nameEditText.text.toString().isNotEmpty()) {
                        ble?.run {
                            name = binding.nameEditText.text.toString()
                            showLoading("修改中...")
                            viewModel.device_update(this)
                        }
                    } else {
                        tip("请输入名称")
                    }
                }
            }
        }

    }

    private fun setupView(){
        // This listener is set for every action, but the confirm field is only reached through the
        // password flow in setupActionView.
        binding.splitEditConfirmPwd.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputChanged(text: String?, length: Int) {}
            override fun onTextInputCompleted(text: String?) {
                // Both values are turned into strings before comparing, so a null text becomes
                // "null" rather than failing.
                if ("${text}" == "${binding.splitEditNewPwd.text}"){
                    showLoading()
                    // The lock itself is updated first, using the decrypted old password and the
                    // new password as typed. The server is only updated from onSuccess.
                    TslBluetoothManager.getInstance(requireContext()).updatePairPassword(ble?.mac ?: "",
                        Utils.generateTokenDecrypt(ble?.password ?: ""),
                        "$text",object : CallBack{
                        override fun onFail(errcode: Int) {
                            hideLoading()
                            tip(Response.getErrorDescription(requireContext(),errcode))
                        }

                        override fun onSuccess(response: Response?) {
                            hideLoading()
                            // The new password is stored encrypted, the same form the old-password
                            // check at step one compares against.
                            ble?.password = Utils.generateTokenEncrypt("$text")
                            ble?.run {
                                showLoading("修改中...")
                                viewModel.device_update(this)
                            }
                        }

                    })
                }else{
                    // When the two entries differ, only the confirm field is cleared. The new
                    // password already entered stays as it is.
                    binding.splitEditConfirmPwd.setText("")
                    binding.splitEditConfirmPwd.hideInput()
                    tip("新密码不一致")
                }
            }
        })
    }
}
