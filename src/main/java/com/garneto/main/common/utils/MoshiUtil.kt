package com.garneto.main.common.utils

import com.dorsario.lock.library.util.GsonFactory

inline fun <reified T> String?.fromJson(): T? {
// A null receiver returns null before any adapter is looked up.
if(this == null){
    return null
}
    val adapter = MoshiUtil.MOSHI.d(object : TypeToken<T>() {}.type)
    return adapter.fromJson(this)
}

fun Any?.toJson(): String{
    return GsonFactory.getDefault().toJson(this)
}
