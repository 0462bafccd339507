/*
 * Provides an abstract activity base that inflates a subclass's layout, binds it with data
 * binding, and offers loading, toast and confirm-dialog helpers. onCreate runs parseIntentParams,
 * inflates and binds the layout, and creates the loading dialog before calling the subclass's
 * init, so init can already use binding and showLoading. Activities launched through the callback
 * overloads get request codes from codeRecord, and their callbacks are kept in callbackMap until
 * onActivityResult delivers them. A local broadcast receiver for the "version" action is
 * registered in onCreate and unregistered in onDestroy, which also drops the loading dialog and
 * all pending callbacks.
 */
package com.garneto.main.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jakewharton.rxbinding.view.RxView
import com.garneto.main.R
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.LoadingDialog
import java.util.concurrent.TimeUnit

abstract class BaseBindingActivity<T : ViewDataBinding> : AppCompatActivity(), SuperBase {
    lateinit var rootView: View
    lateinit var binding: T
    private var mReceiver: VersionReceiver? = null

    /**
     * Forwards to the SuperBase default; onCreate calls it before the layout is inflated.
     */
    override fun parseIntentParams() {
        super<SuperBase>.parseIntentParams()
    }

    override fun parseArguments() {
        super<SuperBase>.parseArguments()
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * 返回button
     */
    override fun onBackPressed() {
        // When a fragment tagged "loading" is showing, the back press only dismisses the dialog
        // and is consumed. Because the reference is also cleared, later showLoading and
        // hideLoading calls do nothing.
        if (supportFragmentManager.findFragmentByTag("loading") != null){
            loadingDialog?.dismiss()
            loadingDialog = null
            return
        }
        super.onBackPressed()
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        // Exceptions are swallowed, and the call does nothing while loadingDialog is null, as
        // before onCreate and after onDestroy.
        try {
            loadingDialog?.hideLoading()
        } catch (e: Exception) {
        }
    }

    /**
     * 显示浮动loading
     */
    fun showLoading(message: String = "加载中...") {
        try {
            loadingDialog?.showLoading(supportFragmentManager, message)
        } catch (e: Exception) {
        }
    }


    /**
     * 是否添加了头部高度填充
     */
    var hasAddStatusBarHeightPadding: Boolean = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the flag written by onSaveInstanceState under the same key, so a recreated
        // activity keeps the padding state.
        hasAddStatusBarHeightPadding =
            savedInstanceState.getBoolean("hasAddStatusBarHeightPadding")
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasAddStatusBarHeightPadding", hasAddStatusBarHeightPadding)
    }

    /**
     * 初始化view
     */
    abstract fun init()

    /**
     * Maps request code to result callback. Null callbacks are stored too, and entries stay until
     * onDestroy clears the map.
     */
    private val callbackMap by lazy { SparseArray<((data: Intent?) -> Unit)?>() }
    /**
     * Next request code to hand out: the first callback launch uses 1009, the next 1010, and so
     * on.
     */
    var codeRecord = 1009

    /**
     * 获取页面资源
     */
    abstract fun getLayoutResID(): Int

    /**
     * 对activity回参的兼容
     * 注意 fragment不能使用这个方法，因为fragment不是activity的子类
     */
    fun startActivityForResult(intent: Intent, callback: ((data: Intent?) -> Unit)?) {
        // Post-increment gives each launch its own code, so concurrent launches cannot overwrite
        // each other's callbacks.
        val current = codeRecord++
        callbackMap.put(current, callback)
        startActivityForResult(intent, current)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntentParams()
        // Inflated with no parent, then bound separately. The !! throws if the layout is not a
        // data binding layout.
        rootView = layoutInflater.inflate(getLayoutResID(), null)
        setContentView(rootView)
        binding = DataBindingUtil.bind(rootView)!!
        // Created before init() so that subclasses can show loading during their own setup.
        loadingDialog = LoadingDialog(R.layout.alert_dialog)
        init()
        val intent = IntentFilter()
        intent.addAction("version")
        mReceiver = VersionReceiver()
        mReceiver?.setWAContext(this)
        mReceiver?.let { LocalBroadcastManager.getInstance(this).registerReceiver(it, intent) }

    }

    override fun onDestroy() {
        super.onDestroy()
        ToastUtil.clearToast()
        // Unregisters the receiver registered in onCreate on the same LocalBroadcastManager.
        mReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        loadingDialog = null
        callbackMap.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Callbacks fire only for RESULT_OK; canceled results and unknown request codes invoke
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            callbackMap[requestCode]?.invoke(data)
        }
    }

    override fun getAutoSizeConfig(): AutoSizeConfig? = null

    /**
     * 对activity跳转的兼容
     * 注意 fragment不能使用这个方法，因为fragment不是activity的子类
     */
    fun toFragment(fragmentClass: Class<*>, fragmentParams: Bundle? = null,
                    callback: ((data: Intent?) -> Unit)? = null) {
        // Passes the class name on to the string overload.
        toFragment(fragmentClass.name, fragmentParams, callback)
    }
    fun toFragment(fragmentClassStr: String, fragmentParams: Bundle? = null,
                   callback: ((data: Intent?) -> Unit)? = null) {
        // Routes the launched screen's result through the same callback map as
        // startActivityForResult.
        startActivityForResult(DefiniteFragmentActivity
        .newIntent(this, fragmentClassStr, fragmentParams), callback)
    }

    /**
     * util的封装
     */
    fun tip(msg: String) {
        com.drake.tooltip.toast(msg)
    }

    fun longTip(msg: String) {
        ToastUtil.longToast(msg)
    }

    fun showConfirmDialog(content: String, title: String = "温馨提示",
                          confirmText: String = "确定", cancelText: String = "取消",
                          cancel: () -> Unit = {}, action: () -> Unit) {
        val alertDialog = BaseDialog.getInstance()
        alertDialog.setResourceLayoutId(R.layout.dialog_confirm)
        alertDialog.setHandleView { view ->
            view.findViewById<TextView>(R.id.alert_title).text=(title)
            view.findViewById<TextView>(R.id.alert_content).text=(content)
            // throttleFirst passes only the first tap in each one-second window, so a double tap
            // runs action once. Each button dismisses the dialog before running its callback.
            RxView.clicks(view.findViewById<View>(R.id.confirm)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { alertDialog.dismiss();action() }
            RxView.clicks(view.findViewById<View>(R.id.cancel)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { alertDialog.dismiss();cancel() }
            view.findViewById<TextView>(R.id.confirm).text=(confirmText)
            view.findViewById<TextView>(R.id.cancel).text=(cancelText)
            view.invalidate()
        }
        // Not cancelable, so only the confirm or cancel button closes the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show(supportFragmentManager, "confirm")

    }

    override val fManager: FragmentManager
        get() = super<SuperBase>.fManager

    override fun setStatusBar(activity: FragmentActivity, isDarkText: Boolean) {
        super.setStatusBar(activity, isDarkText)
    }
}
