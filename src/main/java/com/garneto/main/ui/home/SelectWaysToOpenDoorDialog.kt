/*
 * Shows a bottom sheet offering ways to open the door for one key: over Bluetooth, remotely
 * through a server request after a confirmation dialog, or by jumping to the key's detail screen.
 * Each button is shown or hidden from the key's flags. Both open paths create a DoorOpenDialog,
 * store it in lockView, and hand it a lambda that runs the open; the open methods then report
 * progress, success or failure back to that view. Result callbacks reach the UI thread through a
 * weak reference to the activity, so nothing runs once that activity is gone.
 */
package com.garneto.main.ui.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding.view.RxView
import com.dorsario.lock.library.Response
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.app.CommonConfig
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.keybag.detail.KeyDetailActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.widget.DoorOpenDialog
import com.garneto.main.widget.lockAnim.ILockAnimationView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * homeKeyAction receives the Bluetooth response after a successful open, and only when that
 * response is non-null; by default it does nothing.
 */
class SelectWaysToOpenDoorDialog(activity: FragmentActivity, private val keyInfo: KeyBean, var homeKeyAction: (Response) -> Unit = { }) :
        BottomSheetDialog(activity) {
    // Held weakly so pending callbacks don't keep the activity alive; every use allows for it
    // being cleared.
    private var mWeak: WeakReference<FragmentActivity> = WeakReference(activity)
    // Assigned when a DoorOpenDialog is created, before either open method runs; while it is null,
    // the progress calls are skipped.
    private var lockView: ILockAnimationView? = null

    companion object {
        fun newInstance(context: FragmentActivity, keyInfo: KeyBean, homeKeyAction: (Response) -> Unit = { }): SelectWaysToOpenDoorDialog {
            return SelectWaysToOpenDoorDialog(context, keyInfo, homeKeyAction)
        }
    }

    init {
        // Set in init so the views already exist when onCreate looks them up.
        setContentView(R.layout.dialog_home_select_ways)
    }

    // Starts a Bluetooth open for keyInfo, passing the user's phone number when a user is logged
    // in.
    private fun openDoorBle() {
        // Progress is shown only when Bluetooth is on, but the open request is issued either way,
        // so any failure arrives through the error callback.
        if (TSLBleManager.isBleEnable()) {
            lockView?.opening()
        }
        TSLBleManager.openDoor(keyInfo, LoginCommon.user?.mobile, { res ->
            mWeak.get()?.runOnUiThread { lockView?.openSuccess() }
            // Skipped for a null response, so homeKeyAction only ever receives a real response.
            res?.let { homeKeyAction(res) }
        }) { errCode: Int, msg: String? ->
            mWeak.get()?.runOnUiThread {
                ToastUtil.centerToast("开锁失败：$msg")
                lockView?.openFail(msg)
            }
        }

    }

    // Asks the server to open the lock, sending the key's identifiers, password, app version and
    // user phone as a JSON body.
    private fun openRemote(keyBean: KeyBean) {
        lockView?.opening()
        doRequest<RemoteResult> {
            onCall {
                TSLAPI.openRemote(jsonBodyOf(
                        "lockKeyId" to keyBean.id,
                        "mac" to keyBean.mac,
                        "equipmentId" to keyBean.deviceId,
                        "openWord" to keyBean.password,
                        "version" to CommonConfig.appVersion,
                        "clientType" to "1",
                        "sourceType" to keyBean.sourceType,
                        "phone" to LoginCommon.user?.mobile))
            }
            onFail {
                mWeak.get()?.runOnUiThread { lockView?.openFail(it.message) }
            }
            onSuccess { _, _ ->
                mWeak.get()?.runOnUiThread { lockView?.openSuccess() }
            }
        }
    }

    private fun showConfirmDialog() {
        BaseDialog.instance.apply {
            resourceLayoutId = R.layout.dialog_confirm
            handleView = object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    // throttleFirst drops repeat taps within one second, so a double tap cannot
                    // start two remote opens.
                    RxView.clicks(view.findViewById<View>(R.id.confirm)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        dismiss()
                        (mWeak.get() as com.garneto.main.common.base.BaseActivity).actionWithBleChecked {
                            // The remote open runs only after the activity's Bluetooth check, even
                            // though the request goes through the server.
                            mWeak.get()?.takeIf { it.supportFragmentManager != null }?.let { activity -> DoorOpenDialog { openRemote(keyInfo) }.apply { lockView = this }.show(activity.supportFragmentManager, "door_dialog") }
                        }
                    }
                    RxView.clicks(view.findViewById<View>(R.id.cancel)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        dismiss()
                    }
                }
            }
            // Not cancelable, so the user has to choose confirm or cancel.
            isCancelable = false
            // Shown only while the activity reference is still held.
            mWeak.get()?.takeIf { it.supportFragmentManager != null }?.let { activity -> show(activity.supportFragmentManager, "confirm") }
        }
    }

    // Button visibility is set from the key before the listeners are attached; the !! calls assume
    // each id exists in the layout.
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clear the background of the bottom sheet container
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        if (keyInfo.isSupportBluetooth()) findViewById<TextView>(R.id.bleOpenBtn)!!.show() else findViewById<TextView>(R.id.bleOpenBtn)!!.hide()
        if (keyInfo.isSupportRemote()) findViewById<TextView>(R.id.remoteOpenBtn)!!.show() else findViewById<TextView>(R.id.remoteOpenBtn)!!.hide()
        // Home keys get no detail button.
        if (keyInfo.isHome) findViewById<TextView>(R.id.toKeyDetailBtn)!!.hide() else findViewById<TextView>(R.id.toKeyDetailBtn)!!.show()
        // The handler casts the activity to BaseActivity, so this sheet must be hosted by one.
        findViewById<TextView>(R.id.bleOpenBtn)!!.setOnClickListener {
            (mWeak.get() as com.garneto.main.common.base.BaseActivity).actionWithBleChecked {
                mWeak.get()?.takeIf { it.supportFragmentManager != null }?.let { activity -> DoorOpenDialog { openDoorBle() }.apply { lockView = this }.show(activity.supportFragmentManager, "door_dialog") }
                // The sheet closes after the open dialog is created; lockView keeps pointing at
                // that new dialog.
                cancel()
            }
        }
        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.toKeyDetailBtn)!!.setOnClickListener {
            KeyDetailActivity.launch(context, keyInfo)
            cancel()
        }
        findViewById<TextView>(R.id.remoteOpenBtn)!!.setOnClickListener {
            // The confirm dialog is shown before the sheet is cancelled; its handlers still use
            // this instance's keyInfo and mWeak.
            showConfirmDialog()
            cancel()
        }
    }

}
