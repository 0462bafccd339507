/*
 * Converts between JSON strings and objects with two libraries. String.fromJson and moshiFromJson
 * parse through the shared reflective Moshi instance, while toJson and MoshiUtil.fromJson use the
 * default Gson from GsonFactory. Null input returns null without any parsing.
 */
package com.garneto.main.common.utils

import com.dorsario.lock.library.util.GsonFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

inline fun <reified T> String?.fromJson(): T? {
if(this == null){
    return null
}
    // The anonymous TypeToken subclass keeps the full generic type, such as List<Foo>, which
    // erasure would otherwise drop.
    val adapter = MoshiUtil.MOSHI.adapter<T>(object : TypeToken<T>() {}.type)
    return adapter.fromJson(this)
}

fun Any?.toJson(): String{
    return GsonFactory.getDefault().toJson(this)
}

@JvmName("toJsonOf")
fun toJson(any: Any?): String = any.toJson()

object MoshiUtil {
    val MOSHI: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    inline fun <reified T> getAdapter(): JsonAdapter<T> = MOSHI.adapter(object : TypeToken<T>() {}.type)

    inline fun <reified T> fromJson(json: String?): T? =
        json?.let { GsonFactory.getDefault().fromJson<T>(it, object : TypeToken<T>() {}.type) }

    inline fun <reified T> moshiFromJson(json: String?): T? = json.fromJson<T>()
}
