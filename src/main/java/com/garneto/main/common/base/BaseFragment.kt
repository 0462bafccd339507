/*
 * Base fragment whose view comes from getContentView or, failing that, from inflating
 * getLayoutResID. Once the activity exists it calls parseArguments, keeps a weak link to a
 * BaseActivity host, then calls init and, on the first pass only, onOnce. The dialog, loading and
 * login helpers forward to that host and do nothing when it is absent or already collected.
 * startActivityForResult stores each callback under its own request code, and onActivityResult
 * looks it up again. toFragment uses this to open DefiniteFragmentActivity with a fragment class
 * name.
 */
package com.garneto.main.common.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.garneto.main.common.autosize.AutoSizeConfig

import java.lang.ref.WeakReference

import kotlinx.android.extensions.LayoutContainer

abstract class BaseFragment : Fragment(), SuperBaseMain,
    LayoutContainer {

    open fun getTitle(): String {
        return ""
    }
    override val containerView: View?
        get() = view

    private var weakC: WeakReference<BaseActivity>? = null

    override fun getAutoSizeConfig(): AutoSizeConfig? {
        return null
    }

    open fun onBackPressed(): Boolean {
        return true
    }

    open fun getContentView(): View? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // resolved against the container.
        return getContentView() ?: inflater.inflate(getLayoutResID(), null)
    }

    abstract fun getLayoutResID(): Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parseArguments()
        activity.apply {
            if (this is BaseActivity) {
                // A weak reference keeps the fragment from holding the activity alive; a host that
                // is not a BaseActivity leaves weakC null.
                weakC = WeakReference(this)
            }
        }
        init()
        // The first read of lazyHolder runs onOnce, and any later onActivityCreated reuses the
        // cached value without running it again.
        lazyHolder
    }

    // 首次 onActivityCreated 时触发 onOnce
    private val lazyHolder by lazy { onOnce() }

    // 每个fragment只调用一次
    open fun onOnce() {

    }

    abstract fun init()

    fun showConfirmDialog(
        content: String,
        title: String = "温馨提示",
        confirmText: String = "确定",
        cancelText: String = "取消",
        gravity: Int = Gravity.CENTER,
        cancel: () -> Unit = {},
        action: () -> Unit

    ) {
        weakC?.get()?.showConfirmDialog(
            content,
            title,
            confirmText,
            cancelText,
            gravity,
            cancel,
            action
        )
    }


    fun showLoading(message: String = "加载中...") {
        weakC?.get()?.showLoading(message)
    }

    fun hideLoading() {
        try {
            // Any exception thrown while hiding the loading view is swallowed.
            weakC?.get()?.hideLoading()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false when there is no live BaseActivity host.
     */
    fun needLoginAction(): Boolean = weakC?.get()?.needLoginAction() ?: false

    var codeRecord = 1009
    private val resultCallBackMap by lazy { SparseArray<((Intent?) -> Unit)?>() }

    fun startActivityForResult(intent: Intent, callback: ((Intent?) -> Unit)?) {
        // Codes count up per fragment instance, so the first call uses 1009 and the next uses
        // 1010.
        val requestCode = codeRecord++
        resultCallBackMap.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Callbacks run only for RESULT_OK and are not removed afterwards; any other result
            // code leaves the callback unused.
            val function = resultCallBackMap[requestCode]
            function?.invoke(data)
        }
    }

    fun toFragment(
        fragmentClass: Class<*>,
        fragmentParams: Bundle? = null,
        callback: ((Intent?) -> Unit)? = null
    ) {
        toFragment(fragmentClass.name, fragmentParams, callback)
    }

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
            ), callback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending callback, so results that arrive after destruction find nothing to
        // invoke.
        resultCallBackMap.clear()
    }

    companion object {
        const val NO_ID = 0
    }

    /**
     * The view is created on first access, and requireContext throws if the fragment is not
     * attached at that moment.
     */
    val commonRecyclerView by lazy { RecyclerView(requireContext()) }
}
