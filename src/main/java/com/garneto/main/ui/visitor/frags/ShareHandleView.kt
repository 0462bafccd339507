/*
 * Fills the share-status dialog's layout for one of three outcomes and wires its close button back
 * to the owning NormalApplyFragment. handle() restyles the title, the result icon and the message
 * for the given status. A close tap dismisses the fragment's stateDialog, clears that field and,
 * after success, finishes the host activity. Status and message are fixed at construction, so
 * showing a new state needs a new instance, which BaseDialog.updateView can run again on the same
 * view.
 */
package com.garneto.main.ui.visitor.frags

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.utils.BaseDialog

/**
 * 分享状态弹窗的内容
 */
class ShareHandleView(
    private val status: Boolean?,
    private val msg: String,
    val fragment: NormalApplyFragment) : BaseDialog.HandleView {
    /**
     * Tri-state status picks the look: null shows an in-progress title only, true a success title
     * and icon, false a failure title plus the msg text made visible.
     */
    override fun handle(view: View) {
        // null 分享中
        // true 分享成功
        // false 分享失败
        if (status == null) {
            // In the in-progress case only the title changes; the icon and the msg view keep
            // whatever the layout or an earlier run left there.
            view.findViewById<TextView>(R.id.title).apply {
                setTextColor(Color.parseColor("#FFFF9500"))
                text = "分享中..."
            }
        } else if (status) {
            view.findViewById<TextView>(R.id.title).apply {
                setTextColor(Color.parseColor("#FF347BFB"))
                // The literal failure message is swapped for the success title, so a success call
                // that passes that string still reads as success.
                text = if (msg == "我的分享失败了") { "分享成功" } else { msg }
            }
            view.findViewById<ImageView>(R.id.result).setImageResource(R.drawable.ic_state_success)
        } else if (!status) {
            view.findViewById<TextView>(R.id.title).apply {
                setTextColor(Color.parseColor("#FFFF4B4B"))
                text = "分享失败"
            }
            // The msg view is made visible only in the failure case, where the title is fixed and
            // the caller's message goes underneath it.
            view.findViewById<TextView>(R.id.msg).apply {
                text = msg
                visibility = View.VISIBLE
            }
            view.findViewById<ImageView>(R.id.result).setImageResource(R.drawable.ic_state_faild)
        }
        // The close button id comes from the Weex R class, not this module's R, so the layout must
        // carry that id.
        view.findViewById<ImageView>(com.taobao.weex.R.id.close).setOnClickListener {
            // The dialog is dismissed and the field cleared, so the next state change creates a
            // fresh dialog instead of reusing a dismissed one.
            fragment.stateDialog?.dismiss()
            fragment.stateDialog = null
            // The host activity is closed only after a success; closing an in-progress or failed
            // dialog leaves the page open.
            if (status == true) {
                fragment.requireActivity().finish()
            }
        }
    }
}
