/*
 * Adapts the screen density of each activity when it is created and on each later start. The
 * strategy comes from the activity's own AutoSizeConfig when it is an AutoSizeStrategyProvider
 * that has one, otherwise from the default config. The isCreated flag links the two callbacks: a
 * create sets it, and the next start only clears it instead of adapting again. A FragmentActivity
 * provider whose config asks for fragment support also gets a FragmentLifecycleCallbacksImpl, so
 * its fragments are adapted too.
 */
package com.garneto.main.common.autosize

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.garneto.main.common.autosize.strategy.WrapperScreenAutoSizeStrategy
import com.garneto.main.common.simple.SimpleActivityLifecycleCallbacks

/**
 * One shared instance adapts every activity, so each activity's own strategy is set again
 * before it is adapted on start.
 */
object ActivityLifecycleCallbacksImpl : SimpleActivityLifecycleCallbacks() {

    /**
     * The single wrapper reused for every activity. Its strategy field must be assigned before
     * each applyAdapt call, or the previous activity's strategy would be applied.
     */
    private var mActivityAutoSizeStrategy: WrapperScreenAutoSizeStrategy = WrapperScreenAutoSizeStrategy()
    private var isCreated = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        isCreated = true
        // A provider that returns no config or no strategy falls back to the default config's
        // strategy, just as a non-provider activity does.
        val adapterStrategy =
            (if (activity is AutoSizeStrategyProvider) activity.getAutoSizeConfig()?.adapterStrategy
            else null)
                ?: ScreenAutoSize.getDefaultAutoSizeConfig().adapterStrategy

        if (adapterStrategy != null) {
            if (activity is FragmentActivity && activity is AutoSizeStrategyProvider) {
                activity.getAutoSizeConfig()?.let {
                    // NO_ADAPTER only skips registering fragment callbacks here; the activity
                    // itself is still adapted below.
                    if (it.adapterType == AutoSizeConfig.NO_ADAPTER) return@let
                    if (it.supportFragment) {
                        // Passing false registers for this manager's fragments only, not for
                        // fragments nested in child managers.
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            FragmentLifecycleCallbacksImpl(),
                            false
                        )
                    }

                }
            }
            mActivityAutoSizeStrategy.strategy = adapterStrategy
            mActivityAutoSizeStrategy.applyAdapt(activity, activity)
        } else {
            // Reached only when neither the activity nor the default config supplies a strategy.
            throw RuntimeException("屏幕适配需要添加默认适配策略")
        }

    }

    override fun onActivityStarted(activity: Activity) {
        // 创建后的首次启动已在 onActivityCreated 中适配过
        if (isCreated) {
            isCreated = false
            return
        }
        val adapterStrategy =
            (if (activity is AutoSizeStrategyProvider) activity.getAutoSizeConfig()?.adapterStrategy
            else null)
                ?: ScreenAutoSize.getDefaultAutoSizeConfig().adapterStrategy
        // When no strategy resolves, the wrapper keeps the last one assigned and still applies it,
        // so a start never throws.
        if (adapterStrategy != null) {
            mActivityAutoSizeStrategy.strategy = adapterStrategy
        }
        mActivityAutoSizeStrategy.applyAdapt(activity, activity)
    }
}
