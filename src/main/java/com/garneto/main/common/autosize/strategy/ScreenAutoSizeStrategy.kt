package com.garneto.main.common.autosize.strategy

import android.app.Activity

/**
 * 屏幕宽高适配方案
 */
interface ScreenAutoSizeStrategy {
    /**
     * 应用适配方案
     *
     * @param target
     * @param activity
     */
    fun applyAdapt(target: Any?, activity: Activity)
}
