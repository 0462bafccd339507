/*
 * Adapts fragments in the manager it is registered with, when each fragment is created and on
 * later starts. The strategy comes from the fragment's own config when it is a provider, otherwise
 * from the default config. One wrapper is shared by all fragments of the manager, and the
 * isCreated flag makes the start right after a create skip adapting. Later starts do not resolve
 * the strategy again; they reapply whichever strategy was assigned last.
 */
package com.garneto.main.common.autosize

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.garneto.main.common.autosize.strategy.WrapperScreenAutoSizeStrategy

class FragmentLifecycleCallbacksImpl() : FragmentManager.FragmentLifecycleCallbacks() {


    private val mFragmentAdapterStrategy: WrapperScreenAutoSizeStrategy = WrapperScreenAutoSizeStrategy()
    private var isCreated = true

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // A fragment without an activity has nothing to adapt against. It returns before setting
        // isCreated, so the next start is not skipped.
        if (f.activity == null) return
        isCreated = true
        val autoSizeStrategy =
            (if (f is AutoSizeStrategyProvider) f.getAutoSizeConfig()?.adapterStrategy
            else null)
                ?: ScreenAutoSize.getDefaultAutoSizeConfig().adapterStrategy

        if (autoSizeStrategy != null) {
            mFragmentAdapterStrategy.strategy = autoSizeStrategy
            mFragmentAdapterStrategy.applyAdapt(f, f.requireActivity())
        } else {
            throw RuntimeException("屏幕适配需要添加默认适配策略")
        }

    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        // 创建后的首次启动已在 onFragmentCreated 中适配过
        if (isCreated) {
            isCreated = false
            return
        }
        // Checked after the flag is cleared, so a detached fragment still consumes the skip left
        // by a create.
        if (f.activity == null)
            return
        mFragmentAdapterStrategy.applyAdapt(f, f.requireActivity())
    }
}
