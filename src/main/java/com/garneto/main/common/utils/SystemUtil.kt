/*
 * Device and intent helpers. Every launcher adds FLAG_ACTIVITY_NEW_TASK so that it can start from
 * a context that is not an Activity, and it throws ActivityNotFoundException if no app handles the
 * intent.
 */
package com.garneto.main.common.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemUtil {
    /** The app's version name, or null when the package can't be read. */
    fun version(context: Context): String? = try {
        // Any failure, such as the package not being found, gives null instead of throwing.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    /** The device identifier sent with function-url requests. */
    @SuppressLint("HardwareIds")
    fun mac(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun clip(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null label leaves the clip unnamed, and the copy replaces the current clipboard
        // content.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** Opens the dialer with the number filled in. */
    fun call(context: Context, phone: String) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun toAppSetting(context: Context) {
        // The package URI opens this app's own details page.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun toAppBluetoothSetting(context: Context) {
        context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
