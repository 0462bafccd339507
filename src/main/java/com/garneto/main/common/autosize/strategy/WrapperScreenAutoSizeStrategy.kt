/*
 * Wraps another strategy so the registered OnScreenAdaptListener gets beforeAdapt and afterAdapt
 * around it. Both callbacks fire even when strategy is null.
 */
package com.garneto.main.common.autosize.strategy

import android.app.Activity
import com.garneto.main.common.autosize.ScreenAutoSize

/**
 * 屏幕适配代理类
 */
class WrapperScreenAutoSizeStrategy : ScreenAutoSizeStrategy {
    var strategy: ScreenAutoSizeStrategy? = null
    override fun applyAdapt(target: Any?, activity: Activity) {
        val screenAdaptListener = ScreenAutoSize.getScreenAdaptListener()
        screenAdaptListener?.beforeAdapt(target)
        if (strategy != null) {
            strategy?.applyAdapt(target, activity)
        }
        ScreenAutoSize.getScreenAdaptListener()?.afterAdapt(target)
    }
}
