/*
 * Provides a base fragment that inflates a layout, attaches data binding once the host activity
 * exists, and forwards loading, dialog and toast calls to a BaseActivity host held weakly. The
 * order is fixed: onCreateView inflates rootView from getLayoutResID unless getContentView
 * supplies a view, then onActivityCreated parses arguments, binds rootView, captures the host,
 * runs init and finally triggers onOnce. startActivityForResult gives each launch a request code
 * and files its callback in a SparseArray. onActivityResult looks that callback up on success, and
 * onDestroy empties the map.
 */
package com.garneto.main.common.base

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.drake.tooltip.toast
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.utils.ToastUtil

import java.lang.ref.WeakReference

import kotlinx.android.extensions.LayoutContainer

/**
 *描述: 基类的Fragment
 */
abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment(), LayoutContainer,
    SuperBase {
    companion object {
        const val NO_ID = 0
    }

    lateinit var binding: T
    private var weakC: WeakReference<BaseActivity>? = null
    /**
     * onOnce runs the first time this is read, which onActivityCreated does right after init; the
     * cached value stops it from running again for this instance.
     */
    private val lazyHolder by lazy {
        onOnce()
    }
    val commonRecyclerView: RecyclerView by lazy {
        RecyclerView(requireContext())
    }

    lateinit var rootView: View

    /**
     * A null callback may be stored; the lookup in onActivityResult then yields null and the
     * result is dropped.
     */
    private val resultCallBackMap by lazy {
        SparseArray<((Intent?) -> Unit)?>()
    }
    /**
     * Example: the first launch uses 1009 and leaves 1010 for the next.
     */
    var codeRecord: Int = 1009//初始值

    override val containerView: View?
        get() = view

    override fun getAutoSizeConfig(): AutoSizeConfig? {
        return null
    }

    /**
     * close loading view
     */
    fun hideLoading() {
        // Nothing happens when no BaseActivity host was captured or it has been collected, and any
        // exception from the host's hideLoading is swallowed.
        try {
            weakC?.get()?.hideLoading()
        } catch (e: Exception) {
        }
    }

    fun showLoading(message: String = "加载中...") {
        /**
         * show loading
         */
        weakC?.get()?.showLoading(message)
    }


    fun centerTips(msg: String) {
        ToastUtil.centerToast(msg)
    }


    fun tip(msg: String) {
        toast(msg)
    }


    fun longTip(msg: String) {
        ToastUtil.longToast(msg)
    }


    fun showConfirmDialog(
        content: String,
        title: String = "温馨提示",
        confirmText: String = "确定",
        cancelText: String = "取消",
        gravity: Int = Gravity.CENTER,
        cancel: () -> Unit = {},
        action: () -> Unit
    ) {
        // Does nothing unless the host is a BaseActivity still reachable through the weak
        // reference.
        weakC?.get()?.showConfirmDialog(content, title, confirmText, cancelText, gravity, cancel) {
            action()
        }
    }


    fun startActivityForResult(intent: Intent, callback: ((Intent?) -> Unit)?) {
        // each call gets its own request code, starting from the initial value
        val requestCode = codeRecord++
        resultCallBackMap.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }
    fun toFragment(
        fragmentClass: Class<*>,
        fragmentParams: Bundle? = null,
        callback: ((Intent?) -> Unit)? = null
    ) {
        toFragment(
            fragmentClassStr = fragmentClass.name,
            fragmentParams = fragmentParams,
            callback = callback
        )
    }

    /**
     * Hosts the named fragment class in DefiniteFragmentActivity with the given params, so the
     * callback receives that activity's result.
     */
    fun toFragment(
        fragmentClassStr: String,
        fragmentParams: Bundle? = null,
        callback: ((Intent?) -> Unit)?
    ) {
        startActivityForResult(
            DefiniteFragmentActivity.newIntent(
                requireContext(),
                fragmentClassStr,
                fragmentParams
            ),
            callback
        )
    }

    open fun onBackPressed(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK never reach the callback, and the entry stays in the map
        // until onDestroy.
        if (resultCode == RESULT_OK) {
            resultCallBackMap[requestCode]?.invoke(data)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parseArguments()
        // Bound here rather than in onCreateView so that init, called below, can already use
        // binding.
        binding = DataBindingUtil.bind(rootView)!!
        val activity = activity
        if (activity is BaseActivity) weakC = WeakReference(activity)
        init()
        // Reading the lazy property is what triggers onOnce, after init.
        lazyHolder
    }

    open fun getContentView(): View? {
        return null
    }

    abstract fun getLayoutResID(): Int

    open fun getTitle(): String {
        return ""
    }

    abstract fun init()

    open fun onOnce() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-null custom view replaces inflation entirely, and rootView is then left
        // unassigned.
        getContentView()?.let { return it }
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(getLayoutResID(), null)
        return rootView
    }

    override fun onDestroy() {
        super<Fragment>.onDestroy()
        // Drops pending callbacks so none outlive the fragment.
        resultCallBackMap.clear()//清空回调
    }
}
