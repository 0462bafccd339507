/*
 * An OkHttp interceptor that times each call and logs its URL and elapsed milliseconds. It then
 * passes a NotifyRequest to NetworkNotifyService so the result appears as a notification.
 */
package com.garneto.main.common.performance.net

import android.content.Intent

import com.garneto.main.APP
import com.garneto.main.common.ktx.isAndroidO
import com.garneto.main.common.utils.TLog

import okhttp3.Interceptor
import okhttp3.Response

object NetPerformInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The timing wraps proceed, so it covers downstream interceptors and the network exchange.
        // If proceed throws, nothing is logged or sent.
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        val end = System.currentTimeMillis()
        val cost = end - start
        val url = request.url.toString()
        TLog.i("NetPerformInterceptor", "请求成功：$url,耗时：$cost")
        val intent = Intent(APP.applicationContext, NetworkNotifyService::class.java)
        intent.putExtra("debug_noti", NotifyRequest(url, cost))
        // When isAndroidO is true, the intent is queued as JobIntentService work. Otherwise it
        // starts the service directly.
        if (isAndroidO) {
            NetworkNotifyService.justDoIt(APP.applicationContext, intent)
        } else {
            APP.startService(intent)
        }
        return response
    }
}
