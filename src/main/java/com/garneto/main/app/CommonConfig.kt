/*
 * Holds process-wide device and app values: build values are read when the object loads, while
 * init fills the density, package name, version, channel and status bar height from the
 * Application. Fields keep their empty or zero defaults until init runs, so code reading them must
 * run after it.
 */
package com.garneto.main.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

const val DEBUG = false

object CommonConfig {

    var appVersion = ""
    var appVersionCode: Int = 0


    val systemVersion: String = Build.VERSION.RELEASE
    var brand: String = Build.BRAND
    var hardWare: String = Build.MODEL




    @JvmStatic
    var statusBarHeight: Int = 0
    var tsl_density = 0f
    var screenHeight: Int =0

    var channel: String =""

    /**
     * Reading this before init has run throws, unlike the other fields, which just return their
     * defaults.
     */
    lateinit var appPackageName: String

    fun init(app: Application) {
        tsl_density = app.resources.displayMetrics.density
        appPackageName = app.packageName
        app.packageManager.getPackageInfo(appPackageName, 0)?.run {
            appVersion = versionName
            appVersionCode=versionCode
        }

        // The channel comes from the manifest meta-data key and falls back to official when the
        // key is absent.
        channel= app.packageManager.getApplicationInfo(
            appPackageName,
            PackageManager.GET_META_DATA
        ).metaData.getString("JPUSH_CHANNEL","official")

         statusBarHeight = app.applicationContext.getStatusBarHeightFromResources()

    }


    /**
     * Looks up the platform status bar dimen by name and converts it to pixels for the current
     * density.
     */
    private fun Context.getStatusBarHeightFromResources(): Int {
        val statusBarHeightId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(statusBarHeightId)
    }

    object Path {
        /**
         * Both paths are built from the external storage root when Path is first accessed.
         */
        val CACHE_ROOT_PATH =
                Environment.getExternalStorageDirectory().absolutePath + "/.tsl/" //缓存跟路径
        val TSL_PATH =
                Environment.getExternalStorageDirectory().absolutePath + "/terminus/"

    }
}
