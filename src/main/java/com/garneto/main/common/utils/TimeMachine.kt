/*
 * Measures the elapsed milliseconds between start and end calls that share a tag. It records
 * SystemClock.elapsedRealtime in a lazily created map and reports the difference through TLog.i.
 */
package com.garneto.main.common.utils

import android.os.SystemClock
import android.util.ArrayMap

/**
 * 记录方法开始时间，并在结束时打印方法耗时
 */
object TimeMachine {

    private val times: ArrayMap<String, Long> by lazy {
        ArrayMap<String, Long>()
    }

    fun start(tag: String) {
        times[tag] = SystemClock.elapsedRealtime()
    }

    fun end(tag: String) {
        val start = times[tag]
        // An end with no earlier start for the tag reports that and returns; entries are never
        // removed, so a second end measures from the same start.
        if (null == start) {
            TLog.i("TimeMachine", "$tag\u6ca1\u6709\u8bbe\u7f6e\u5f00\u59cb")
            return
        }
        val end = (SystemClock.elapsedRealtime() - start)
        TLog.i("TimeMachine", "$tag\u65b9\u6cd5\u8017\u65f6\uff1a$end")
    }
}
