/*
 * Builds OkHttp request bodies from JSON text: key/value pairs, given as varargs or a list, are
 * put into a JSONObject, and any other object goes through the shared toJson helper.
 */
package com.garneto.main.data.net.core

import com.garneto.main.common.utils.toJson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 构建 JSON 请求体
 */
fun jsonBodyOf(vararg pair: Pair<String, Any?>): RequestBody {
    val json = JSONObject()
    // JSONObject.put drops the key when the value is null, and a repeated key keeps only its last
    // value.
    pair.forEach { json.put(it.first, it.second) }
    return json.toString().toRequestBody("Content-Type, application/json".toMediaTypeOrNull())
}

/**
 * Any 直接转换为 JsonBody
 */
fun Any.toJsonBody(): RequestBody {
    return toJson().toString().toRequestBody("Content-Type, application/json".toMediaTypeOrNull())
}

fun jsonBodyOf(ary: List<Pair<String, Any?>>): RequestBody {
    val json = JSONObject()
    ary.forEach { json.put(it.first, it.second) }
    return json.toString().toRequestBody("Content-Type, application/json".toMediaTypeOrNull())
}
