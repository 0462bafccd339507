// Stand-in for com.drake.tooltip: a short toast on the application context, shown on the main thread.
package com.drake.tooltip

import android.app.ActivityThread
import android.os.Handler
import android.os.Looper
import android.widget.Toast

fun toast(msg: CharSequence?) {
    if (msg == null) return
    val show = Runnable { Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}
