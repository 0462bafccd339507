/*
 * When the service is created, it fetches the latest published version through
 * TVersionUtil.checkVersion and compares it with the installed one. If the published version is
 * newer and the skip and shown-today preferences allow it, the version object is sent as a local
 * broadcast with action "version". The service cannot be bound.
 */
package com.garneto.main.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.data.ktdomain.TVersionUtil
import com.garneto.main.data.local.sharedpreference.ConfigPref

class UpdateService : Service() {
    override fun onCreate() {
        super.onCreate()
        TVersionUtil.checkVersion { tVersion ->
            tVersion?.apply {
                // push is true only when compareVersion returns a negative value; a null installed
                // version falls back to 0, so nothing is pushed.
                val push = (SystemUtil.version(this@UpdateService)?.let { TVersionUtil.compareVersion(it, versionNumber ?: "") } ?: 0) < 0
                // A newer version is announced unless it was skipped (type 0) or already shown today (type 1)
                if (push && (compulsoryType != 0 || ConfigPref.hasSkipVersion() != versionNumber)
                    && (compulsoryType != 1 || ConfigPref.hasShowVersion() != DateTimeUtil.dateToNormal())
                ) {
                    Intent().apply {
                        action = "version"
                        putExtra("version", tVersion)
                        // Only receivers registered with LocalBroadcastManager in this process for
                        // action "version" get the version object.
                        LocalBroadcastManager.getInstance(this@UpdateService).sendBroadcast(this)
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
