/*
 * Base activity that shows one fragment in a FrameLayout it builds in code, with no layout
 * resource. onInjectCreate creates the container and puts in either the fragment restored under
 * FRAGMENT_TAG or the one from getFragment. hookBackPress is optional and, once called, sends back
 * presses to the fragment.
 */
package com.garneto.main.common.base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * desc:简化Fragment创建的基类
 */
abstract class SingleFragmentActivity : BaseActivity() {

    /**
     * Lazy, so getFragment runs only when no tagged fragment was restored, and at most once.
     */
    private val innerFragment: Fragment? by lazy {
        getFragment()
    }

    /**
     * 子类重写此方法
     * @return 需要展示的Fragment，null则不处理Fragment
     */
    abstract fun getFragment(): Fragment?

    /**
     * 截获返回事件
     */
    fun hookBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back press handling: if the fragment is not a BaseFragment, or its
                    // onBackPressed returns false, nothing happens, because this enabled callback
                    // still consumes the press.
                    if ((innerFragment as? BaseFragment)?.onBackPressed() == true) { //拦截了返回事件
                        this@SingleFragmentActivity.finish()
                    }
                }
            }
        )
    }


    /**
     * 不使用布局资源，内容视图在onInjectCreate中创建
     */
    override fun getLayoutResID(): Nothing? = null

    override fun onInjectCreate(savedInstanceState: Bundle?): Boolean {
        FrameLayout(this).apply {
            id = CONTENT_ID
            setContentView(this)
        }

        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            ?: innerFragment)?.let {
            // Looking up the tag first means that after recreation the restored fragment is
            // reused, not replaced by a new instance.
            replaceFragment(CONTENT_ID, it, FRAGMENT_TAG)
        }

        return true
    }

    override fun init() {
    }

    fun getContainerID() = CONTENT_ID

    companion object {
        const val CONTENT_ID = 4361

        const val FRAGMENT_TAG = "tsl.SingleFragmentActivity"
    }

}
