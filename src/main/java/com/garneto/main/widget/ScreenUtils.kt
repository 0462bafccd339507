/*
 * Both methods return a new two-element array, width first and then height, in pixels.
 * getScreenSize reads the resources' display metrics, while getRawScreenSize asks the
 * WindowManager for the real metrics of the default display.
 */
package com.garneto.main.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen sizes in pixels as [width, height].
 */
object ScreenUtils {

    /** The app's usable display area (without system bars that take space). */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val dm = context.resources.displayMetrics
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    /** The full physical display, system bars included. */
    @JvmStatic
    fun getRawScreenSize(context: Context): IntArray {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(dm)
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }
}
