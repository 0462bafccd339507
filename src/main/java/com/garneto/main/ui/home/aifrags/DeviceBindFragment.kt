/*
 * Binds a scanned lock to the current user in two steps: the user picks a role, then enters a
 * six-character code that is sent with the device's name and address to TslBluetoothManager.pair.
 * A successful pair that returns an OpenLockResponse feeds its fields into
 * DeviceViewModel.device_bind, and the observer on that LiveData shows the success overlay when
 * the server answers with code 200. The visibility of verifyRole and verifyCode records which step
 * is showing. The title back button and the host DefiniteFragmentActivity's back intercept both
 * use that state to return from the code step to the role step instead of leaving the screen.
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
import com.dorsario.lock.library.response.OpenLockResponse
import com.dorsario.lock.library.scan.ScanDevice
import com.dorsario.lock.library.util.Utils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.showInput
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.databinding.FragmentDeviceBindBinding
import com.garneto.main.viewmodels.DeviceViewModel

class DeviceBindFragment : BaseBindingFragment<FragmentDeviceBindBinding>() {

    private val viewModel by viewModels<DeviceViewModel>()
    /**
     * Filled from the "device" argument in init; while it is null, completing the code does
     * nothing and onDestroy cancels nothing.
     */
    var mBleDevice: ScanDevice? = null
    /**
     * Assigned in init, before any listener that uses it can fire.
     */
    private lateinit var mTslBluetoothManager: TslBluetoothManager
    override fun getLayoutResID(): Int {
        // Sets the status bar as a side effect whenever the base class asks for the layout id.
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_device_bind
    }

    override fun init() {
        mBleDevice = arguments?.getParcelable("device")
        mTslBluetoothManager = TslBluetoothManager.getInstance(requireActivity())
        binding.titleLayout.apply {
            findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                // Code step showing and role step hidden: step back to the role step, clear the
                // typed code, and drop the back intercept that toCode installed.
                if (binding.verifyCode.visibility == View.VISIBLE && binding.verifyRole.visibility == View.GONE) {
                    binding.verifyCode.visibility = View.GONE
                    binding.splitEditText.setText("")
                    binding.splitEditText.hideInput()
                    binding.verifyRole.visibility = View.VISIBLE
                    // The type check turns the flag reset into a no-op when the fragment is hosted
                    // by any other activity.
                    if (requireActivity() is DefiniteFragmentActivity) {
                        (requireActivity() as DefiniteFragmentActivity).apply {
                            isForbiddenBack = false
                            isForbiddenBackAction = null
                        }
                    }
                } else {
                    requireActivity().onBackPressed()
                }
            }
            findViewById<TextView>(R.id.tool_title).text = "设备绑定"
        }
        binding.splitEditText.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputChanged(text: String?, length: Int) {
                // Any edit that leaves fewer than six characters hides the error left by a failed
                // pair.
                if (length < 6) {
                    binding.errorDetail.visibility = View.GONE
                }
            }

            // Called once every box is filled; the entered code fills both code arguments of pair,
            // and the admin flag comes from the checked role button.
            override fun onTextInputCompleted(pwd: String?) {
                mBleDevice?.let {
                    binding.errorDetail.visibility = View.GONE
                    showLoading("验证中...")
                    mTslBluetoothManager.pair(
                        it.name,
                        it.address,
                        "+86",
                        LoginCommon.user?.mobile ?: "13000000000",
                        "",
                        pwd,
                        pwd,
                        binding.roleGroup.checkedRadioButtonId == R.id.admin,
                        object : CallBack {
                            override fun onFail(errcode: Int) {
                                hideLoading()
                                // Clears the boxes so the user can type the code again, and shows
                                // the library's description of errcode.
                                binding.splitEditText.setText("")
                                binding.errorDetail.visibility = View.VISIBLE
                                binding.errorDetail.text =
                                    Response.getErrorDescription(requireContext(), errcode)
                            }

                            override fun onSuccess(response: Response?) {
                                hideLoading()
                                try {
                                    "response=$response"
                                    // Only an OpenLockResponse leads to the server binding; any
                                    // other success response just hides the loading dialog.
                                    if (response is OpenLockResponse) {
                                        viewModel.device_bind(
                                            BleParams(
                                                response.getAuthId(),//绑定设备生成的ID
                                                if (binding.roleGroup.checkedRadioButtonId == R.id.admin) 1 else 0,//0不是超级管理员，1是超级管理员
                                                0,
                                                response.lockCategory,
                                                mBleDevice?.address ?: "",
                                                mBleDevice?.name ?: "",
                                                Utils.generateTokenEncrypt(binding.splitEditText.text.toString()),
                                                response.batteryLife
                                            )
                                        )
                                    }
                                } catch (e: Exception) {

                                }
                            }

                        })
                }

            }
        })

        // Success means a non-null result with code 200; a null result or any other code only
        // shows a tip.
        viewModel.device_bind.observe(this) {
            if (it != null && it.code == 200) {//成功
                // The result is set as soon as the server confirms, so leaving by any route
                // afterwards reports RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                binding.verifyCode.visibility = View.GONE
                binding.statusContainer.apply {
                    if (requireActivity() is DefiniteFragmentActivity) {
                        (requireActivity() as DefiniteFragmentActivity).apply {
                            isForbiddenBack = false
                            isForbiddenBackAction = null
                        }
                    }
                    // The overlay covers both steps; its empty click listener keeps taps from
                    // reaching the views underneath.
                    visibility = View.VISIBLE
                    // consume clicks so they don't reach the views underneath
                    setOnClickListener { }
                }
                binding.toList.setOnClickListener {
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    // Waits 300 ms after setting the result before going back.
                    binding.toList.postDelayed({
                        activity?.onBackPressed()
                    }, 300)

                }
            } else {
                // A null result produces an empty tip text.
                tip(it?.message ?: "")
            }
        }
        // Moves from role choice to code entry and opens the keyboard; the back intercept set here
        // runs the same reset as the title back button.
        binding.toCode.setDebounceClickListener {
            binding.verifyCode.visibility = View.VISIBLE
            binding.verifyRole.visibility = View.GONE
            binding.splitEditText.showInput()
            if (requireActivity() is DefiniteFragmentActivity) {
                (requireActivity() as DefiniteFragmentActivity).apply {
                    isForbiddenBack = true
                    isForbiddenBackAction = {
                        binding.verifyCode.visibility = View.GONE
                        binding.splitEditText.setText("")
                        binding.splitEditText.hideInput()
                        binding.verifyRole.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Cancels the library's pending work for this device's address once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBleDevice?.let {
            mTslBluetoothManager.cancel(it.address)
        }
    }
}
