/*
 * Computes a density from a screen length and a design size in dp, then writes density, densityDpi
 * and scaledDensity into the activity's, the application's and the system DisplayMetrics. On
 * Xiaomi devices it also writes the mTmpMetrics held by MiuiResources or XResources. The public
 * entry points only choose the base length (width, height or the shorter side) and all pass
 * through the private startAutoSize, which caches each computed result. cancelAutoSize writes back
 * the initial values held by ScreenAutoSize.
 */
package com.garneto.main.common.autosize

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlin.ranges.coerceAtMost

/**
 * 通过修改 [DisplayMetrics] 里的 [DisplayMetrics.density]
 * [DisplayMetrics.densityDpi] [DisplayMetrics.scaledDensity] 这三个值实现屏幕适配
 */
object AutoSizeUtils {
    /**
     * Maps "$adapterSizeInDp.$baseLength" (for example "375.0.1080") to computed values. Entries
     * are only ever added, so a key keeps the values from its first computation, including the sp
     * choice made then.
     */
    private val mCache = ConcurrentHashMap<String, DisplayMetricsInfo>()
    private const val MIUI_MANUFACTURER = "xiaomi"

    /**
     * 获取 MiuiResources / XResources 中的 mTmpMetrics, 其他 Resources 返回 null
     */
    private fun getMetricsOnMiui(resources: Resources): DisplayMetrics? {
        // Matches on the simple class name only, so any other Resources subclass returns null.
        if ("MiuiResources" == resources.javaClass.simpleName ||
            "XResources" == resources.javaClass.simpleName
        ) {
            return try {
                // The field is looked up on Resources itself. Any reflection failure yields null,
                // which the nullable setDensity overload ignores.
                val field = Resources::class.java.getDeclaredField("mTmpMetrics")
                field.isAccessible = true
                field[resources] as DisplayMetrics
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    private fun isMiui(): Boolean {
        // The manufacturer string is lowercased before the comparison, so its case does not
        // matter.
        return MIUI_MANUFACTURER == Build.MANUFACTURER.lowercase(Locale.getDefault())
    }

    private fun setDensity(
        activity: Activity,
        density: Float,
        densityDpi: Int,
        scaledDensity: Float,
    ) {
        // All three DisplayMetrics receive the same values, so views inflated from the activity,
        // the application or system resources scale alike.
        setDensity(activity.resources.displayMetrics, density, densityDpi, scaledDensity);

        setDensity(
            ScreenAutoSize.getDisplayMetricsFromApplication(),
            density,
            densityDpi,
            scaledDensity
        );
        setDensity(
            Resources.getSystem().displayMetrics,
            density,
            densityDpi,
            scaledDensity
        );


        // Each call may pass null when the resources are not MIUI types or the reflection failed;
        // nothing is written then.
        if (isMiui()) {
            setDensity(
                getMetricsOnMiui(activity.resources),
                density,
                densityDpi,
                scaledDensity
            );
            setDensity(
                getMetricsOnMiui(ScreenAutoSize.getResourcesFromApplication()),
                density,
                densityDpi,
                scaledDensity
            );
        }
    }

    /**
     * 取消适配, 恢复为初始的 density、densityDpi、scaledDensity
     */
    fun cancelAutoSize(activity: Activity) {

        // Restores only the DisplayMetrics values and leaves the cache untouched, so a later
        // startAutoSize reuses its cached results.
        val displayMetricsInfo =
            ScreenAutoSize.getInitDisplayMetricsInfo()
        setDensity(
            activity,
            displayMetricsInfo.density,
            displayMetricsInfo.densityDpi,
            displayMetricsInfo.scaledDensity
        )
    }

    /**
     * 启动屏幕适配 (以宽度或高度为基准)
     * @param adapterSizeInDp 设计稿的 dp 尺寸
     * @param isBaseOnWidth 是否以宽度为基准适配, 如果为 true , 则以宽度为基准, 如果为 false , 则以高度为基准 (这里指水平或者是垂直的方向)
     */
    fun startAutoSize(activity: Activity, adapterSizeInDp: Float, isBaseOnWidth: Boolean) {
        // The width or height comes from ScreenAutoSize; the design size is then divided into it.
        startAutoSize(
            activity,
            adapterSizeInDp,
            if (isBaseOnWidth) ScreenAutoSize.getScreenWidth() else ScreenAutoSize.getScreenHeight()
        )
    }

    /**
     * 启动屏幕适配 (适配坐标轴中较短的一边, 宽或高)
     */
    fun startAutoSizeOnShort(activity: Activity, adapterSizeInDp: Float) {
        // For example, a width of 1080 and a height of 2340 gives a base length of 1080.
        startAutoSize(
            activity,
            adapterSizeInDp,
            ScreenAutoSize.getScreenWidth().coerceAtMost(ScreenAutoSize.getScreenHeight())
        )
    }

    /**
     * 启动宽度适配
     * @param adapterSizeInDp 设计稿的 dp 尺寸
     */
    fun startAutoSizeOnWidth(activity: Activity, adapterSizeInDp: Float) {
        startAutoSize(
            activity,
            adapterSizeInDp,
            ScreenAutoSize.getScreenWidth()
        )
    }

    /**
     * 让 Activity 启动适配
     *
     * @param adapterSizeInDp 设计稿的 dp 尺寸
     * @param baseLength      传入宽度时, 就是宽度适配, 传入高度, 是高度适配
     */
    private fun startAutoSize(activity: Activity, adapterSizeInDp: Float, baseLength: Int) {
        //用于区分设计图的唯一标记
        val key = "$adapterSizeInDp.$baseLength"
        val displayMetricsInfo: DisplayMetricsInfo? = mCache[key]
        val appDensity: Float
        val appDensityDpi: Int
        val scaledDensity: Float
        if (displayMetricsInfo == null) {
            // For example, 1080 / 375f = 2.88. A design size of zero gives Infinity rather than an
            // exception, because this is float division.
            appDensity = baseLength / adapterSizeInDp

            // sp 与 dp 一致时直接使用 density, 否则按初始的 scaledDensity / density 比例缩放
            scaledDensity =
                if (ScreenAutoSize.isSpEqualDp()) {
                    appDensity
                } else {
                    val initDisplayMetricsInfo =
                        ScreenAutoSize.getInitDisplayMetricsInfo()
                    // Keeps the initial font scale. With an initial density of 3.0 and
                    // scaledDensity of 3.3, the ratio of 1.1 times 2.88 gives 3.168.
                    initDisplayMetricsInfo.scaledDensity * 1f / initDisplayMetricsInfo.density * appDensity
                }
            // Truncates rather than rounds: 2.88 × 160 = 460.8, which becomes 460.
            appDensityDpi = (appDensity * 160).toInt()
            mCache[key] = DisplayMetricsInfo(appDensity, appDensityDpi, scaledDensity)
        } else {
            appDensity = displayMetricsInfo.density
            appDensityDpi = displayMetricsInfo.densityDpi
            scaledDensity = displayMetricsInfo.scaledDensity
        }
        setDensity(
            activity,
            appDensity,
            appDensityDpi,
            scaledDensity
        );
    }

    /**
     * Null metrics are skipped, which covers a failed or non-MIUI lookup.
     */
    private fun setDensity(
        displayMetrics: DisplayMetrics?,
        density: Float,
        densityDpi: Int,
        scaledDensity: Float,
    ) {
        if (displayMetrics == null) return
        displayMetrics.density = density
        displayMetrics.densityDpi = densityDpi
        displayMetrics.scaledDensity = scaledDensity
    }


}
