/*
 * Thin wrapper over StatusBarUtils that acts on the given activity's window. setTransparent clears
 * FLAG_TRANSLUCENT_STATUS first and then hands the window to StatusBarUtils.addTranslucentFlag.
 */
package com.garneto.main.widget

import android.app.Activity
import android.view.WindowManager
import com.garneto.main.common.utils.StatusBarUtils

object StatusBarUtil {
    /** The status bar becomes transparent and the content draws under it. */
    fun setTransparent(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusBarUtils.addTranslucentFlag(activity.window)
    }

    /** dark = true gives dark status bar icons, for a light page. */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) =
        StatusBarUtils.setLightStatusBar(activity, dark)
}
