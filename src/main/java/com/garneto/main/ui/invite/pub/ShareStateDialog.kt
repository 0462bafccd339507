/*
 * Dialog that shows a share's progress as sharing, failed or succeeded. onCreate sets the layout
 * and wires the close button, and every show() resets the dialog to the sharing state. Callers
 * then switch it with showSuccess or showError. Views are looked up on each call with !!, so the
 * state methods need the layout to be set first.
 */
package com.garneto.main.ui.invite.pub

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.garneto.main.R
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.setTextOrGone
import com.garneto.main.common.ktx.show

/**
 * onClose runs only when the close icon is tapped, not when the dialog is dismissed in other ways.
 */
class ShareStateDialog(context: Context, private val onClose: (() -> Unit)? = null) : AppCompatDialog(context) {

    val colorSharing = Color.parseColor("#FFFF9500")
    val colorFail = Color.parseColor("#FFFF4B4B")
    val colorSuccess = Color.parseColor("#FF347BFB")


    private fun init() {
        findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            this.dismiss()
            onClose?.invoke()
        }

        showSharing()
    }

    fun showError(msg: String? = null) {
        findViewById<ImageView>(R.id.stateIv)!!.setImageResource(R.drawable.ic_state_faild)
        findViewById<TextView>(R.id.stateTv)!!.setTextColor(colorFail)
        // errorTv is made visible first, so setTextOrGone alone decides its final visibility from
        // msg.
        findViewById<TextView>(R.id.errorTv)!!.show()
        findViewById<TextView>(R.id.errorTv)!!.setTextOrGone(msg)
        findViewById<TextView>(R.id.stateTv)!!.text = "分享失败"

        // A failure closes itself after 1000 ms, and this dismissal does not invoke onClose.
        // Success has no timer and stays open until closed.
        findViewById<ImageView>(R.id.stateIv)!!.postDelayed(
            {
                this@ShareStateDialog.dismiss()
            }, 1000
        )
    }

    fun showSuccess() {
        findViewById<ImageView>(R.id.stateIv)!!.setImageResource(R.drawable.ic_state_success)
        findViewById<TextView>(R.id.stateTv)!!.setTextColor(colorSuccess)
        findViewById<TextView>(R.id.errorTv)!!.hide()
        findViewById<TextView>(R.id.stateTv)!!.text = "分享成功"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_share)
        init()
    }

    /**
     * Resetting here means a reused dialog never opens still showing a previous success or error.
     */
    override fun show() {
        super.show()
        showSharing()
    }

    private fun showSharing() {
        findViewById<TextView>(R.id.stateTv)!!.setTextColor(colorSharing)
        findViewById<ImageView>(R.id.stateIv)!!.setImageResource(R.drawable.ic_state_shareing)
        findViewById<TextView>(R.id.stateTv)!!.text = "分享中"
        findViewById<TextView>(R.id.errorTv)!!.hide()
    }
}
