package com.garneto.main.common.ktx

import com.garneto.main.common.utils.TLog

import android.content.Intent

import com.garneto.main.common.base.BaseActivity

/**
 * Builds a new list, so the receiver is never changed; a null receiver gives a one-item list.
 */
fun <T> List<T>?.plus(any: T): List<T> {
    val list = arrayListOf<T>()
    this?.let { list.addAll(it) }
    list.add(any)
    return list
}

// 若String为null或者空 则处理
fun String?.whenEmpty(block: () -> Unit): String? {
    // Returns the receiver unchanged so calls can be chained.
    if (isNullOrEmpty()) block()
    return this
}

// 若String不为null或者空 则处理
fun String?.whenNotNullNorEmpty(block: (String) -> Unit) {
    if (this.isNullOrEmpty()) return
    block(this)
}

// 若值不为null 则处理
inline fun <J> J?.whenNotNull(block: (J) -> Unit): J? {
    this?.let { block(this) }
    return this
}

// 若值为null 则处理
inline fun <T> T?.whenNull(block: () -> Unit): T? {
    if (this == null) block()
    return this
}

// <editor-fold desc="startAct">
inline fun <reified T> BaseActivity.startAct() {
    startActivity(Intent(this, T::class.java))
}
// </editor-fold>

inline fun logTimeCost(tag: String, action: () -> Unit) {
}

inline fun Any.whenDebug(action: () -> Unit) {
}

/** Every index at which sub occurs in this string, searching from start. */
fun String.findAllCharIndex(sub: String, start: Int): List<Int> {
    val indexes = ArrayList<Int>()
    var index = indexOf(sub, start)
    while (index >= 0 && sub.isNotEmpty()) {
        indexes.add(index)
        index = indexOf(sub, index + sub.length)
    }
    return indexes
}

/** Writes the value to the debug log. */
fun Any?.logd() = TLog.i(info = toString())
