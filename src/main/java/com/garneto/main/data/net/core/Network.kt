/*
 * Builds the Retrofit service behind TSLAPI. Each call passes through commonParamsInterceptor,
 * which adds device, channel, OS, version and platform headers, plus access-token when a token
 * exists. The call then goes through an OkHttp client wrapped by RetrofitUrlManager with a file
 * cache. Bodies are parsed with the shared Moshi instance.
 */
package com.garneto.main.data.net.core

import com.garneto.main.app.CommonConfig
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.utils.LongLogUtils
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

private val logInterceptor = Interceptor { chain ->
    val request = chain.request()
    val response = chain.proceed(request)
    // 读取请求参数与响应内容，结果未输出
    request.body?.let { body ->
        if (body.contentLength() != 0L) body.let {
            val buffer = Buffer()
            body.writeTo(buffer)
            val param = "请求参数 $body"
        }
    }
    val responseBody = response.peekBody(1024 * 1024)
    val content = "请求成功：${request.url.toString()}"
    response
}

private val commonParamsInterceptor = Interceptor { chain ->
    //添加公共请求参数
    chain.request().newBuilder().also { builder ->
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("deviceType", "Android")
        builder.addHeader("downloadChannel", CommonConfig.channel)
        builder.addHeader("osBranch", CommonConfig.brand)
        builder.addHeader("osVersion", CommonConfig.systemVersion)
        builder.addHeader("versionName", CommonConfig.appVersion)
        builder.addHeader("platform", "1")
        // 增加token
        val token = LoginCommon.getToken()
        // A null or empty token adds no header, so calls made before login go out without
        // access-token.
        if (!token.isNullOrEmpty()) {
            builder.addHeader("access-token", token)
        }
        val accessToken = "${LoginCommon.getToken()}"

    } .let { chain.proceed(it.build()) }
}

private val okHttpCache = Cache(File("tsl.cache"), 10)

private var loggingInterceptor = HttpLoggingInterceptor { t -> LongLogUtils.d(t) }

/**
 * RetrofitUrlManager.with puts its own interceptor on the builder so base URLs can be switched at
 * runtime; the header interceptor and cache are added afterwards.
 */
private val okHttpClient: OkHttpClient = RetrofitUrlManager.getInstance()
    .with(OkHttpClient.Builder())
    .addInterceptor(commonParamsInterceptor)
    .cache(okHttpCache)
    .build()

private val retrofit: Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(MoshiUtil.MOSHI))
    .client(okHttpClient)
    .baseUrl(TSLApiService.baseUrl)
    .build()

/**
 * The service is created on first read of TSLAPI, which also builds the client and Retrofit; later
 * reads return the same instance.
 */
val TSLAPI: TSLApiService by lazy {
    retrofit.create(TSLApiService::class.java)
}
