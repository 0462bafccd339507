/*
 * OkHttp interceptor that lets the request go through unchanged, then wraps the response body in a
 * ProgressResponseBody whose FileProgressListener reports this appId's progress as the body is
 * read.
 */
package com.garneto.main.utils

import com.garneto.main.utils.MiniAppUtils.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 文件下载拦截器
 */
class ProgressInterceptor(private val appId: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 拦截
        val originalResponse = chain.proceed(chain.request())
        // A response without a body is returned as it came.
        return originalResponse.body?.let {
            // 包装完成的Responsebody
            originalResponse.newBuilder()
                .body(ProgressResponseBody(it, FileProgressListener(appId)))
                .build()
        }?:originalResponse
    }
}
