/*
 * Shows one guest appointment record, loaded from the "recordId" argument, and lets the user
 * cancel it while it is pending or delete it once it is rejected, cancelled or expired. init sets
 * up the title bar, asks KeyBindViewModel for the detail and observes three results: detail,
 * delete and cancel. setBindStatus turns the record state into the banner image, status text and
 * confirm button, and stores it in status, which the confirm click reads to choose between cancel
 * and delete. Outcomes go back to the calling activity through setResult with a "state" extra: -1
 * after a delete and 3 after a cancel.
 */
package com.garneto.main.ui.mine.guest

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.databinding.FragmentGuestDtlBinding
import com.garneto.main.viewmodels.KeyBindViewModel
import com.blankj.utilcode.util.ColorUtils

class GuestDtlFragment : BaseBindingFragment<FragmentGuestDtlBinding>() {

    private val viewModel: KeyBindViewModel by viewModels()

    /**
     * Stays -1 only when the fragment has no arguments bundle, and is passed unchanged to every
     * view model call.
     */
    private var recordId: Int = -1

    override fun getLayoutResID(): Int = R.layout.fragment_guest_dtl

    override fun init() {
        // getInt returns 0, not -1, when a bundle exists but lacks "recordId".
        recordId = arguments?.getInt("recordId") ?: -1
        val title = binding.titleBar.findViewById<TextView>(R.id.title)
        title.text = "详情"
        title.setTextColor(ColorUtils.getColor(R.color.white))
        val back = binding.titleBar.findViewById<ImageView>(R.id.back)
        back.setOnClickListener {
            requireActivity().onBackPressed()
        }
        back.imageTintList = ColorStateList.valueOf(ColorUtils.getColor(R.color.white))

        binding.titleBar.background = null
        binding.titleBar.findViewById<View>(R.id.menu_right).visibility = View.GONE

        showLoading()
        viewModel.guest_dtl(recordId)
        viewModel.guest_dtl.observe(this) {
            hideLoading()
            binding.dtl = it
            // A null record is drawn as state 0 (pending) just before the screen is left below.
            setBindStatus(it?.state ?: 0)
            if (it == null) {
                binding.statusText.text = "数据不存在或已删除"
                tip("数据不存在或已删除")
                requireActivity().onBackPressed()
            }
        }
        binding.confirm.setDebounceClickListener {
            // status holds the last state given to setBindStatus. Only 0 opens the cancel dialog,
            // and 2, 3 and 4 open the delete dialog. State 1 hides the button, so it never reaches
            // here.
            if (status == 0) {
                showConfirmDialog("", "是否撤销本次预约申请？") {
                    showLoading("提交中...")
                    viewModel.guest_cancel(recordId)
                }
            } else if (status == 2 || status == 3 || status == 4) {
                deleteRecord()
            }
        }
        viewModel.guest_delete.observe(this) {
            if (it != null && it.code == 200) {
                hideLoading()
                requireActivity().apply {
                    // The caller receives state -1, meaning the record is gone. Back is pressed
                    // 300 ms later through a post on bottomLayout.
                    setResult(Activity.RESULT_OK, Intent().putExtra("state", -1))
                    binding.bottomLayout.postDelayed({
                        activity?.onBackPressed()
                    }, 300)
                }
            } else {
                hideLoading()
                tip(it?.message ?: "删除失败")
            }
        }
        viewModel.guest_cancel.observe(this) {
            if (it != null && it.code == 200) {
                requireActivity().apply {
                    // After a cancel the screen stays open and is redrawn as state 3, so the same
                    // button now offers delete.
                    setResult(Activity.RESULT_OK, Intent().putExtra("state", 3))
                }
                hideLoading()
                setBindStatus(3)
            } else {
                hideLoading()
                tip(it?.message ?: "删除失败")
            }
        }
    }

    /**
     * Written only by setBindStatus and read by the confirm click handler.
     */
    private var status = 0

    private fun deleteRecord() {
        showConfirmDialog("", "是否删除该预约信息?") {
            showLoading("提交中...")
            viewModel.guest_delete(recordId)
        }
    }

    private fun setBindStatus(status: Int = 0) {
        this.status = status
        // Hidden first so that only state 2 ends with the reason shown.
        binding.reasonLayout.visibility = View.GONE
        binding.statusBg.setImageResource(
            when (status) {
                1 -> {
                    // Only state 1 hides bottomLayout. The other branches make confirm visible but
                    // never show bottomLayout again.
                    binding.confirm.visibility = View.GONE
                    binding.bottomLayout.visibility = View.GONE
                    binding.statusText.text = "正常使用"
                    R.drawable.icon_bind_dtl_bg_3
                }

                2 -> {
                    binding.confirm.text = "删除记录"
                    binding.confirm.visibility = View.VISIBLE
                    binding.statusText.text = "未通过"
                    binding.reasonLayout.visibility = View.VISIBLE
                    R.drawable.icon_bind_dtl_bg_2
                }

                3 -> {
                    binding.confirm.text = "删除记录"
                    binding.confirm.visibility = View.VISIBLE
                    binding.statusText.text = "已撤销"
                    R.drawable.icon_bind_dtl_bg_4
                }

                4 -> {
                    binding.confirm.text = "删除记录"
                    binding.confirm.visibility = View.VISIBLE
                    binding.statusText.text = "已过期"
                    R.drawable.icon_bind_dtl_bg_1
                }

                // Pending review, and any unknown state
                else -> {
                    binding.confirm.text = "撤销申请"
                    binding.confirm.visibility = View.VISIBLE
                    binding.statusText.text = "审核中"
                    R.drawable.icon_bind_dtl_bg
                }
            }
        )
    }

}
