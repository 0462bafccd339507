/*
 * Status bar and window helpers for an Activity. Each one changes only the flags or colour it
 * names and leaves the other system UI flags as they were.
 */
package com.garneto.main.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtils {
    /** light = true gives dark status bar text and icons, for a light background. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // "or" sets the light flag and "and" with the inverse clears it, keeping every other bit.
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The window draws under a transparent status bar. */
    fun addTranslucentFlag(window: Window?) {
        window ?: return
        // statusBarColor only shows when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Lets content lay out under the status bar while keeping its insets stable.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun addTranslucentFlag(activity: Activity) = addTranslucentFlag(activity.window)

    fun setWindowStyle(activity: Activity, isFullScreen: Boolean) {
        if (isFullScreen) {
            // FLAG_FULLSCREEN hides the status bar, and clearing it shows the bar again.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun setColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
    }
}
