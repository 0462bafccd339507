/*
 * Receives a broadcast that carries a TVersion under the "version" extra and shows a version
 * confirmation on the activity given to setWAContext, which it holds only weakly.
 */
package com.garneto.main.common.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garneto.main.data.ktdomain.TVersion
import com.garneto.main.data.ktdomain.TVersionUtil
import java.lang.ref.WeakReference

class VersionReceiver : BroadcastReceiver() {

    private var weakActivity: WeakReference<FragmentActivity>? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A missing extra gives null, and then nothing is shown.
            val version: TVersion? = intent?.getParcelableExtra("version")
            if (version != null) {
                // Nothing is shown if setWAContext was never called or the activity has been
                // collected.
                weakActivity?.get()?.let {
                    TVersionUtil.showVersionConfirm(it, version)
                }
            }
        } catch (e: Exception) {
            "接收广播=========>$e"
        }
    }

    // 用于传递上下文
    fun setWAContext(activity: FragmentActivity) {
        // Each call replaces the earlier activity; the weak reference does not keep it alive.
        weakActivity = WeakReference(activity)
    }
}
