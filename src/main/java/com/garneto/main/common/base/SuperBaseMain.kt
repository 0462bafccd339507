/*
 * Adds Bluetooth, permission, window and status bar helpers for BaseActivity and BaseFragment
 * hosts. act resolves the owning BaseActivity; from a fragment it uses requireActivity, so calls
 * before attach throw IllegalStateException. In the Bluetooth flow, actionWithBleChecked tests
 * TSLBleManager.isBleEnable, and if Bluetooth is off, openBle launches the system enable request
 * through the host's startActivityForResult. The result callback checks again and runs either
 * afterAction or deniedAction. setStatusBarBg pairs the text mode with a top padding that a flag
 * on the activity keeps to one addition.
 */
package com.garneto.main.common.base

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.TSLApplication
import com.garneto.main.app.CommonConfig
import com.garneto.main.common.ktx.addPadding
import com.garneto.main.common.utils.StatusBarUtils

interface SuperBaseMain : SuperBase {

    val act: BaseActivity
        get() = if (this is BaseActivity) this else (this as BaseFragment).requireActivity() as BaseActivity

    /**
     * 检查蓝牙是否开启，未开启时请求开启
     *
     * @param deniedAction 蓝牙仍未开启时执行的方法
     * @param afterAction 蓝牙开启后执行的方法
     */
    fun actionWithBleChecked(
        deniedAction: () -> Unit = {},
        afterAction: () -> Unit = {},
    ) {
        val context: Context = when (this) {
            is BaseActivity -> (this)
            is BaseFragment -> requireContext()
            else -> TSLApplication.instance
        }
        if (TSLBleManager.isBleEnable()) {
            // 蓝牙已开启，直接处理操作
            afterAction()
        } else {
            // 请求开启蓝牙
            openBle {
                // The callback gets no result code, so the adapter state is read again to choose
                // the branch.
                if (TSLBleManager.isBleEnable()) {
                    // 蓝牙已开启，直接处理操作
                    afterAction()
                } else {
                    // 蓝牙仍未开启，执行拒绝之后的逻辑
                    deniedAction()
                }
            }
        }
    }

    /**
     * 单独处理状态栏高度
     */
    fun addStatusBarHeightPadding() {
        // The flag lives on the shared activity, so the activity and all its fragments together
        // add the padding only once.
        if (act.hasAddStatusBarHeightPadding) return

        // The first child of the window's content root is the view set through setContentView; an
        // empty root makes index 0 throw.
        var mContentView = act.window.findViewById(android.R.id.content) as ViewGroup
        var mContentChild: View = mContentView[0]
        if (mContentChild is FrameLayout) {
            // If that child is a FrameLayout with this fixed id and has children, the padding goes
            // to its first child instead.
            if (mContentChild.id == 4361 && mContentChild.getChildCount() > 0) {
                mContentChild = mContentChild[0]
            }
        }
        // Pads the chosen view's top by CommonConfig.statusBarHeight so its content is placed
        // below the status bar.
        mContentChild.addPadding(top = CommonConfig.statusBarHeight)
        act.hasAddStatusBarHeightPadding = true
    }

    /**
     * 检查是否有此权限
     *
     * @param permission 权限
     * @return true 表示有此权限，false 则无，需要进行操作
     */
    fun hasPermission(permission: String): Boolean {
        // The check runs against the hosting activity; any result other than PERMISSION_GRANTED
        // gives false.
        return ContextCompat.checkSelfPermission(
            act,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 手机蓝牙
     *
     * @param callback 手机蓝牙开启后回调的方法（可选）
     */
    fun openBle(callback: (() -> Unit)? = null) {
        // This system intent asks the user to turn Bluetooth on.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // A host that is neither type starts nothing, and its callback never runs.
        if (this is BaseFragment) {
            startActivityForResult(intent) {
                callback?.invoke()
            }
        } else if (this is BaseActivity) {
            this.startActivityForResult(intent) {
                callback?.invoke()
            }
        }
    }

    /**
     * 设置窗口是否全屏
     *
     * @param isFullScreen 是否是全屏模式
     */
    fun setFullScreen(isFullScreen: Boolean) {
        StatusBarUtils.setWindowStyle(act, isFullScreen)
    }

    /**
     * 设置状态栏字体颜色，并为内容添加状态栏高度的内边距
     *
     * @param light 状态栏字体
     */
    fun setStatusBarBg(light: Boolean) {
        StatusBarUtils.setLightStatusBar(act, light)
        // Because of the guarded padding step, repeated calls only change the text mode.
        addStatusBarHeightPadding()
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param color 状态栏背景颜色
     */
    fun setStatusBarColor(@ColorInt color: Int) {
        StatusBarUtils.setColor(act, color)
    }
}
