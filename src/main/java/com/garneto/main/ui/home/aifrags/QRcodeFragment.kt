/*
 * Shows a QR code for the logged-in user's mobile number and regenerates it every 30 seconds, with
 * an on-screen countdown. init defers the first refreshQRImage until after layout. Each refresh
 * builds the QR content and bitmap on the IO dispatcher, sets it on the main thread, then starts
 * countdownTimer. The timer's onFinish calls refreshQRImage again, so refreshing and counting down
 * run as one repeating loop.
 */
package com.garneto.main.ui.home.aifrags

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garneto.bluetooth.qr.PassQrUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.QRCodeUtil
import com.garneto.main.common.utils.TLog
import com.garneto.main.ui.qrkey.QRCodeViewModel
import kotlinx.android.synthetic.main.qrcode_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QRcodeFragment : BaseFragment() {
    private val qrCodeViewModel: QRCodeViewModel by viewModels()
    override fun getLayoutResID(): Int {
        return R.layout.qrcode_fragment
    }

    override fun init() {
        qrCodeViewModel.observeEvent(this)
        // Posting runs after the view is laid out, so the width and height read during bitmap
        // generation are real sizes rather than zero.
        qr_code.post {
            refreshQRImage()
        }
    }

    // Refreshes the QR code every 30 seconds, showing the remaining seconds
    private val countdownTimer = object : AutoCancelCountDownTimer(
        this,
        30000L,
        1000L
    ) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, so 29400 ms gives 29 and the label shows 30; the last tick
            // under one second shows 1.
            val seconds = (millisUntilFinished / 1000).toInt()
            qr_timer.text = "${seconds + 1}s后自动刷新"
        }

        override fun onFinish() {
            // The new image is set before refreshQRImage restarts this timer, which keeps the
            // cycle going.
            refreshQRImage()
        }
    }

    private fun refreshQRImage() {
        lifecycleScope.launch(Dispatchers.Main) {
            TLog.printCurrentThread("refreshQRImage1")
            // The QR content string and bitmap are both built off the main thread; the bitmap is
            // returned to the main coroutine for display.
            val qrBitmap = withContext(Dispatchers.IO) {
                TLog.printCurrentThread("refreshQRImage2")
                val startTime = System.currentTimeMillis()
                val str =
                    PassQrUtils.getQrBitmap(activity, LoginCommon.user?.mobile)
                val generateQRBitmap = QRCodeUtil.generateQRBitmap(str,
                    qr_code.width,
                    qr_code.height)
                TLog.i(
                    "refreshQRImage2",
                    "二维码耗时：" + (System.currentTimeMillis() - startTime)
                )
                generateQRBitmap
            }

            TLog.printCurrentThread("refreshQRImage3")
            qr_code.setImageBitmap(qrBitmap)
            // The timer starts only once the image is shown, so the 30 seconds count from display
            // rather than from the request.
            countdownTimer.start()
        }
    }
}
