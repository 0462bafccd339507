/*
 * Shows one bind record, loaded through KeyBindViewModel by the "recordId" argument, and lets the
 * user revoke a pending application, delete a rejected or revoked record, or copy the record's
 * fields to the clipboard. init starts the detail request and then registers observers for the
 * detail, delete and revoke results; each observer hides the loading indicator shown before its
 * request. setBindStatus stores the record state in status and redraws the header, label and
 * action button, and the click handlers read status to choose revoke or delete. A successful
 * revoke or delete sets an activity result carrying a "state" extra for the caller.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.databinding.FragmentKeyBindDtlBinding
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.NumberUtil
import com.garneto.main.viewmodels.KeyBindViewModel
import com.blankj.utilcode.util.ColorUtils

class KeyBindDtlFragment : BaseBindingFragment<FragmentKeyBindDtlBinding>() {
    private val viewModel by viewModels<KeyBindViewModel>()

    /**
     * Stays 0 when the argument is absent, and is sent unchanged to the detail, revoke and delete
     * requests.
     */
    private var recordId = 0

    /**
     * Last state passed to setBindStatus, going by its labels: 1 in use, 2 rejected, 3 revoked,
     * and 0 or any other value under review.
     */
    private var status = 0

    override fun getLayoutResID(): Int {
        requireActivity().setStatusBar(false)
        return R.layout.fragment_key_bind_dtl
    }

    override fun init() {
        // Bundle.getInt already returns 0 for a missing key, so a missing argument and a missing
        // bundle both give 0.
        recordId = arguments?.getInt("recordId") ?: 0
        showLoading()
        viewModel.village_dtl(recordId)

        viewModel.village_dtl.observe(this) {
            hideLoading()
            if (it != null) {
                // The phone shown and copied is replaced with the logged-in user's mobile, or a
                // placeholder text when there is no user.
                it.phone = LoginCommon.getUser()?.mobile ?: "没有手机号"
                binding.bindVillageDtl = it
                // A null state is drawn as 0, the under-review case.
                setBindStatus(it.state ?: 0)
            }
            // On a null result setBindStatus is skipped, so status keeps its previous value, 0 on
            // first load.
            if (it == null) {
                binding.bindStatus.text = "数据不存在或已删除"
                tip("数据不存在或已删除")
            }
        }
        viewModel.delete_bind_village.observe(this) {
            if (it?.code == 200) {
                // Loading is hidden on success here, and on failure together with the tip.
                hideLoading()
                // -1 tells the caller the record is gone; the screen then closes after a 300 ms
                // delay.
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("state", -1)
                })
                binding.bindStatusText.postDelayed({
                    activity?.onBackPressed()
                }, 300)
            } else {
                hideLoading()
                tip(it?.message ?: "删除失败")
            }
        }
        viewModel.cancel_bind_village.observe(this) {
            if (it?.code == 200) {
                // Revoking keeps the screen open and redraws it as state 3, so the action button
                // turns into "delete record" and the next tap deletes.
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("state", 3)
                })
                hideLoading()
                setBindStatus(3)
            } else {
                hideLoading()
                tip(it?.message ?: "删除失败")
            }
        }
        // Restyles the shared title bar: white title and back arrow, no background, right button
        // hidden.
        binding.titleLayout.run {
            findViewById<TextView>(R.id.title_txt).apply {
                text = "详情"
                setTextColor(ColorUtils.getColor(R.color.white))
            }
            findViewById<ImageView>(R.id.back).apply {
                setOnClickListener {
                    requireActivity().onBackPressed()
                }
                imageTintList = ColorStateList.valueOf(ColorUtils.getColor(R.color.white))
            }
            background = null
            findViewById<View>(R.id.right_btn).visibility = View.GONE
        }

        // The confirmation only shows a "not supported" tip; no request is sent.
        binding.unbind.setDebounceClickListener {
            showConfirmDialog("删除后你可再次发起绑定", "是否删除该绑定信息？") {
                tip("暂不支持解绑")
            }
        }
        // Only states 0, 2 and 3 do anything, and state 1 hides this button anyway.
        binding.textView64.setDebounceClickListener {
            if (status == 0) {
                showConfirmDialog("", "是否撤销绑定\n该房屋的申请？") {
                    showLoading("提交中...")
                    viewModel.cancel_bind_village(recordId)
                }
            } else if (status == 2 || status == 3) {
                deleteRecord()
            }
        }
        binding.textView66.setDebounceClickListener {
            // Uses the last loaded detail; when it is null nothing is copied and the "empty" tip
            // is shown instead.
            val dtl = viewModel.village_dtl.value
            if (dtl != null) {
                SystemUtil.clip(
                    requireContext(),
                    dtl.run {
                        // Fields are joined with commas in a fixed order, the phone masked by
                        // NumberUtil.phoneHide; a null field is written as the text "null" by the
                        // string template.
                        StringBuilder()
                            .append("$peopleName,")
                            .append("${genderCode()},")
                            .append("${NumberUtil.phoneHide(phone ?: "18888888888")},")
                            .append("${credentialType()},")
                            .append("$credentialNo,")
                            .append("$originName,")
                            .append("${relHouseHold()},")
                            .append("${resideMode()},")
                            .append("${fullCity()},")
                            .append("$villageName,")
                            .append("${fullVillage()}")
                            .toString()
                    }
                )
            }
            if (viewModel.village_dtl.value != null) {
                tip("复制信息成功!")
            } else {
                tip("信息为空")
            }
        }
    }

    /**
     * Called after loading and after a successful revoke. For example, state 2 sets the button to
     * "delete record", shows more, labels the record rejected and uses icon_bind_dtl_bg_2.
     */
    private fun setBindStatus(state: Int = 0) {
        status = state
        // more is hidden first so that only state 2 shows it again.
        binding.more.visibility = View.GONE
        binding.titleBg.setImageResource(
            when (state) {
                1 -> {
                    binding.textView64.visibility = View.GONE
                    binding.bindStatusText.visibility = View.GONE
                    binding.bindStatus.text = "正常使用"

                    R.drawable.icon_bind_dtl_bg_3
                }
                2 -> {
                    binding.run {
                        textView64.text = "删除记录"
                        textView64.visibility = View.VISIBLE
                        more.visibility = View.VISIBLE
                        bindStatus.text = "审核驳回"
                    }
                    R.drawable.icon_bind_dtl_bg_2
                }
                3 -> {
                    binding.run {
                        textView64.text = "删除记录"
                        textView64.visibility = View.VISIBLE
                        bindStatus.text = "审核撤销"
                    }
                    R.drawable.icon_bind_dtl_bg_4
                }
                else -> {
                    binding.run {
                        textView64.text = "撤销申请"
                        textView64.visibility = View.VISIBLE
                        bindStatus.text = "审核中"
                    }
                    R.drawable.icon_bind_dtl_bg
                }
            }
        )
        // The listener is set again on each call, replacing the old one; it hides statusContainer
        // and restores the status bar setting from getLayoutResID.
        binding.cancel.setOnClickListener {
            binding.statusContainer.visibility = View.GONE

            requireActivity().setStatusBar(false)
        }
    }

    /**
     * Bottom dialog whose confirm button follows the same status rules as textView64, except that
     * state 1 opens statusContainer and switches the status bar to true.
     */
    private fun showUnbindDialog() {
        val dialog = BaseDialog.getInstance().apply {
            arguments = Bundle().apply {
                putInt("gravity", Gravity.BOTTOM)
            }
            setResourceLayoutId(R.layout.dialog_unbind)
            setHandleView(object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(com.taobao.weex.R.id.cancel).run {
                        setOnClickListener {
                            dismiss()
                        }
                    }
                    view.findViewById<TextView>(R.id.confirm).run {
                        when (status) {
                            1 -> {
                                setOnClickListener {
                                    dismiss()
                                    binding.statusContainer.visibility = View.VISIBLE
                                    requireActivity().setStatusBar(true)
                                }
                            }
                            // Deleting starts with its own confirmation dialog, and this sheet is
                            // dismissed right after that dialog is requested.
                            2, 3 -> {
                                text = "删除记录"
                                setOnClickListener {
                                    deleteRecord()
                                    dismiss()
                                }
                            }
                            else -> {
                                text = "撤销申请"
                                setOnClickListener {
                                    dismiss()
                                    showConfirmDialog("", "是否撤销绑定\n该房屋的申请？") {
                                        showLoading("提交中...")
                                        viewModel.cancel_bind_village(recordId)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
        dialog.show(childFragmentManager, "showUnbindDialog")
    }

    /**
     * Asks for confirmation first, and only then shows loading and sends the delete request, whose
     * result the delete_bind_village observer handles.
     */
    private fun deleteRecord() {
        showConfirmDialog("删除后您可再次发起绑定", "是否删除该绑定记录") {
            showLoading("提交中...")
            viewModel.delete_bind_village(recordId)
        }
    }
}
