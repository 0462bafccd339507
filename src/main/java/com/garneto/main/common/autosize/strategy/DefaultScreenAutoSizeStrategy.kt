/*
 * Picks how one Activity is adapted from the AutoSizeConfig that its target offers. Adaptation is
 * cancelled for targets that do not implement AutoSizeStrategyProvider. For the others,
 * adapterType selects one AutoSizeUtils call, and a null config or an unmatched type falls back to
 * the default config in ScreenAutoSize.
 */
package com.garneto.main.common.autosize.strategy

import android.app.Activity
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.autosize.AutoSizeStrategyProvider
import com.garneto.main.common.autosize.AutoSizeUtils
import com.garneto.main.common.autosize.ScreenAutoSize

/**
 * 屏幕自动适配默认策略类
 */
class DefaultScreenAutoSizeStrategy : ScreenAutoSizeStrategy {
    override fun applyAdapt(target: Any?, activity: Activity) {
        var config: AutoSizeConfig? = null
        var adapterType: Int? = null
        if (target != null && target is AutoSizeStrategyProvider) {
            config = (target as AutoSizeStrategyProvider).getAutoSizeConfig()
        } else {
            // 未提供适配配置的页面取消适配
            AutoSizeUtils.cancelAutoSize(activity)
            return
        }
        if (config != null) {
            adapterType = config.adapterType
        }
        when {
            adapterType != null && adapterType == 3 -> {
                // adapterType is non-null only when config is, so the 0f fallback is never used in
                // these branches.
                AutoSizeUtils.startAutoSizeOnShort(activity, config?.adapterSizeInDp ?: 0f)
            }
            adapterType != null && adapterType == 1 -> {
                AutoSizeUtils.startAutoSizeOnWidth(activity, config?.adapterSizeInDp ?: 0f)
            }
            adapterType != null && adapterType == 2 -> {
                AutoSizeUtils.startAutoSize(
                    activity,
                    config?.adapterSizeInDp ?: 0f,
                    false
                )
            }
            adapterType != null && adapterType == 0 -> {
                AutoSizeUtils.cancelAutoSize(activity)
            }
            else -> {
                // Reached for a null config or an adapterType other than 0 to 3. Only the default
                // size is used here, not the default style, and this throws if ScreenAutoSize.init
                // has not run.
                val defaultConfig = ScreenAutoSize.getDefaultAutoSizeConfig()
                AutoSizeUtils.startAutoSizeOnShort(
                    activity,
                    defaultConfig.adapterSizeInDp
                )
            }
        }
    }
}
