/*
 * Shows a QR pass built from the logged-in user's mobile number, refreshed every five seconds, and
 * a project list loaded for the current location. init gets the view model, subscribes to its
 * events and draws the first code. Each render restarts a five-second countdown whose finish
 * renders again. Picking a project hides the list and shows the QR area. Tapping the search view
 * switches back and reloads projects.
 */
package com.garneto.main.ui.qrkey

import android.content.Intent
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.bluetooth.qr.PassQrUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import com.garneto.main.common.location.LatLong
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.common.simple.AutoCancelCountDownTimer
import com.garneto.main.common.utils.QRCodeUtil
import com.garneto.main.common.utils.TLog
import com.garneto.main.ui.dataandview.Project
import kotlinx.android.synthetic.main.activity_q_r_code_key.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 二维码钥匙
 */
class QRCodeKeyActivity : BaseActivity() {

    private lateinit var qrCodeViewModel: QRCodeViewModel

    companion object {
        fun launch(context: Fragment) {
            context.startActivity(Intent(context.requireContext(), QRCodeKeyActivity::class.java))
        }
    }

    private val mAdapter: ViewDataAdapter by lazy {
        // The clicked item's data is cast to Project, so any other item type throws
        // ClassCastException.
        ViewDataAdapter { event ->
            searchView.text = (event.data as Project).projectName
            qrGroup.show()
            refreshQRImage()
            searchGroup.hide()
        }
    }

    /**
     * Runs 5000 ms in total with a tick every 1000 ms.
     */
    private val countdownTimer =
        object : AutoCancelCountDownTimer(this, 5000, 1000) {
            override fun onFinish() {
                refreshQRImage()
            }

            override fun onTick(millisUntilFinished: Long) {
                // The label rounds up, so 4200 ms left shows 4 + 1 = "5S" and the display counts 5
                // down to 1.
                secondTv.text = "${(millisUntilFinished / 1000).toInt() + 1}S"
            }
        }

    override fun getLayoutResID(): Int {
        return R.layout.activity_q_r_code_key
    }

    override fun init() {
        qrCodeViewModel = ViewModelProvider(this).get(QRCodeViewModel::class.java)

        qrCodeViewModel.observeEvent(this)

        setStatusBarBg(true)

        // Posting defers the render until after layout, so the view's width and height used for
        // the bitmap are already measured.
        qrCodeIv.post {
            refreshQRImage()
        }

        initList()

        back.setOnClickListener { finish() }

        doLocateBtn.setOnClickListener { doLocation() }

        defaultEmptyView.setContentViews(loc, qrProjectListView)
    }

    private fun doLocation() {
        // Waits up to 5000 ms for a fix. If that fails, projects are loaded without coordinates.
        LocationUtil.getLocation(5000L, {
            qrCodeViewModel.getAllProject(LatLong(it.mLatitude, it.longtitude))
        }, {
            qrCodeViewModel.getAllProject()
        })
    }

    private fun initList() {
        searchView.setOnClickListener {
            searchGroup.show()
            qrGroup.hide()
            doLocation()
        }
        qrProjectListView.adapter = mAdapter
    }

    private fun refreshQRImage() {
        lifecycleScope.launch(Dispatchers.Main) {
            TLog.printCurrentThread("refreshQRImage1")
            // Builds and encodes the payload off the main thread. A null user gives a null mobile
            // here.
            val bitmap = withContext(Dispatchers.IO) {
                TLog.printCurrentThread("refreshQRImage2")
                val startTime = System.currentTimeMillis()
                QRCodeUtil.generateQRBitmap(
                    PassQrUtils.getQrBitmap(
                        this@QRCodeKeyActivity,
                        LoginCommon.user?.mobile
                    ),
                    qrCodeIv.width,
                    qrCodeIv.height
                ).apply {
                    TLog.i(
                        "refreshQRImage2",
                        "二维码耗时：${System.currentTimeMillis() - startTime}"
                    )
                }
            }
            TLog.printCurrentThread("refreshQRImage3")
            qrCodeIv.setImageBitmap(bitmap)
            // Restarting the timer after each image is set is what keeps the refresh loop going.
            countdownTimer.start()
        }
    }


    @TEvent
    @Keep
    fun onListReady(listEvent: QRProjectListEvent) {
        if (listEvent.success) {
            mAdapter.setData(listEvent.list)
            defaultEmptyView.showContent()
        } else {
            // On failure the list is replaced by the empty placeholder with a no-project message.
            defaultEmptyView.noProject("暂无可选择的项目")
        }
    }
}
