/*
 * Turns each NotifyRequest in an incoming intent into a notification showing the cost and URL
 * path. Work arrives through justDoIt, which queues it under a fixed job id, or through a direct
 * service start. Each item builds a notification and, on O and later, creates a channel named
 * after the current id. It then posts the notification and increments the id.
 */
package com.garneto.main.common.performance.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import androidx.annotation.RequiresApi
import androidx.core.app.JobIntentService

import com.garneto.main.R

internal class NetworkNotifyService : JobIntentService() {

    val channelId = "debug_notify"
    val notifyAction by lazy { application.resources.getString(R.string.tsl_debug_notify) }
    /**
     * This is both the notification id and the channel suffix. The first post uses 1109 and
     * channel debug_notify1109, and the next uses 1110.
     */
    var notiId = 1109

    @RequiresApi(value = Build.VERSION_CODES.O)
    override fun onHandleWork(intent: Intent) {
        // The cast throws if the extra is missing or holds another type.
        val req = intent.getSerializableExtra("debug_noti") as NotifyRequest
        val url = Uri.parse(req.url)
        val channel = channelId + notiId
        // Below O the notification is built without a channel.
        val notification = if (VERSION.SDK_INT < VERSION_CODES.O) {
            Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("网络请求耗时${req.cost}")
                .setContentText(url.path).build()
        } else {
            Notification.Builder(this).setChannelId(channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("网络请求耗时${req.cost}")
                .setContentText(url.path).build()
        }
        // The channel must exist before notify is called on O and later, or the notification is
        // not shown.
        val mChannel =
            (getSystemService("notification") as NotificationManager).apply {
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    createNotificationChannel(
                        NotificationChannel(
                            channel,
                            "通知的渠道名称",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                }
            }
        mChannel.notify(notiId++, notification)
    }

    companion object {
        fun justDoIt(context: Context, intent: Intent) {
            // Every queued item shares job id 1109.
            enqueueWork(
                context,
                NetworkNotifyService::class.java,
                1109,
                intent
            )
        }
    }
}
