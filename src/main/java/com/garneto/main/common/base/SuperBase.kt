/*
 * Gives fragment and activity hosts shared helpers: it fills @Param fields from a Bundle by
 * reflection, switches fragments in a container and sets the status bar text mode. fManager picks
 * the child fragment manager for a BaseFragment and the activity's manager otherwise, so every
 * transaction helper runs against the right host. parseArguments needs a Fragment host and
 * parseIntentParams a FragmentActivity host. Both transaction helpers commit with
 * commitAllowingStateLoss, so they do not throw after state is saved, but that change may be lost
 * on restore.
 */
package com.garneto.main.common.base

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garneto.main.common.autosize.AutoSizeStrategyProvider
import com.garneto.main.widget.StatusBarUtil

/**
 * 基础功能
 */

interface SuperBase : AutoSizeStrategyProvider {

    /**
     * Any implementor that is not a BaseFragment is cast to BaseActivity, so other host types
     * throw ClassCastException.
     */
    val fManager: FragmentManager
        get() = if (this is BaseFragment) childFragmentManager else (this as BaseActivity).supportFragmentManager

    /**
     * 解析 fragment 中传过来的参数
     */
    fun parseArguments() {
        parse(this, (this as Fragment).arguments)
    }

    /**
     * 解析 activity 中传过来的参数
     */
    fun parseIntentParams() {
        parse(this, (this as FragmentActivity).intent.extras)
    }

    /**
     * 通过反射把 bundle 中与 @Param key 对应的非空值赋给 host 的字段
     */
    private fun parse(host: Any, bundle: Bundle?) {
        // declaredFields lists only fields declared on the host's own class, so @Param fields
        // inherited from a superclass are not filled.
        host.javaClass.declaredFields.forEach { field ->
            if (field.isAnnotationPresent(Param::class.java)) {
                val key = field.getAnnotation(Param::class.java)?.key
                // A null bundle or an absent key leaves the field at its current value.
                if (bundle != null && bundle.containsKey(key)) {
                    // A null value skips only this field; the loop continues with the next one.
                    val value = bundle.get(key) ?: return@forEach
                    // Private fields must be made accessible first; a value whose type does not
                    // fit the field makes set throw IllegalArgumentException.
                    field.isAccessible = true
                    field.set(host, value)
                }
            }
        }
    }

    /**
     * 替换 Fragment
     *
     * @param resId frameLayout id
     * @param before 当前显示的 fragment
     * @param after 将要显示的 fragment
     * @param tag tag
     */
    fun replace(
        @IdRes resId: Int,
        before: Fragment?,
        after: Fragment?,
        tag: String? = null,
    ) {
        // The same instance, including both null, needs no change; without this check the fragment
        // would be hidden and shown in one transaction.
        if (before === after) return
        fManager.beginTransaction().apply {
            // The old fragment is hidden, not removed, so its view and state stay for a later
            // switch back.
            before?.also { hide(it) }
            if (after != null) {
                // A fragment that is already added is only shown, because adding it a second time
                // throws IllegalStateException.
                if (after.isAdded) {
                    this.show(after)
                } else {
                    add(resId, after, tag)
                }
            }
        }.commitAllowingStateLoss()
    }

    /**
     * 直接替换容器中的 Fragment
     */
    fun replaceFragment(
        @IdRes resId: Int,
        fragment: Fragment,
        tag: String? = null,
    ) {
        // Unlike replace above, this removes the fragments already in the container instead of
        // hiding them.
        fManager.beginTransaction().replace(resId, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * 设置状态栏模式
     *
     * @param isDark 是否是黑色字体模式
     */
    fun setStatusBar(activity: FragmentActivity, isDark: Boolean) {
        StatusBarUtil.setAndroidNativeLightStatusBar(activity, isDark)
    }

    /**
     * The same as setStatusBar(activity, isDark), called on the activity itself.
     */
    fun Activity.setStatusBar(isDark: Boolean) {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, isDark)
    }
}
