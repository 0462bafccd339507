/*
 * Pretty-prints JSON for logging, but only while the mutable LOG_DEBUG flag is set. logJson checks
 * the flag. printJson then re-indents an object or array string with four spaces, falling back to
 * the raw text if parsing fails. It passes the result to i between two printLine calls.
 */
package com.garneto.main.common.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Log日志工具
 * 在非调试模式下，所有日志均不显示
 */
object TLog {

    const val DEFAULT_TAG = "TST_NETWORK"
    /**
     * Starts false and can be changed at runtime; each public method checks it before doing any
     * work.
     */
    var LOG_DEBUG = false
    private val LINE_SEPARATOR: String = System.getProperty("line.separator")

    @JvmStatic
    fun e(info: String, tag: String = DEFAULT_TAG) {
        if (LOG_DEBUG) {
            // 日志输出已关闭
        }
    }

    @JvmStatic
    fun i(tag: String = DEFAULT_TAG, info: String) {
        if (LOG_DEBUG) {
            // 日志输出已关闭
        }
    }

    @JvmStatic
    fun logJson(json: String, tag: String = DEFAULT_TAG, prefix: String = "") {
        if (LOG_DEBUG) {
            printJson(tag, json, prefix)
        }
    }

    fun printCurrentThread(tag: String = "zhjh") {
        if (LOG_DEBUG) {
            val threadName = Thread.currentThread().name
            i(tag, "当前线程：$threadName")
        }
    }

    private fun printJson(tag: String, json: String,headString:String) {
        var message: String
        try {
            // Only the first character picks the branch: "{" parses as an object, "[" as an array,
            // and anything else, including text with leading whitespace, is kept unchanged.
            message = when {
                json.startsWith("{") -> {
                    val jsonObject = JSONObject(json)
                    jsonObject.toString(4)
                }
                json.startsWith("[") -> {
                    val jsonArray = JSONArray(json)
                    jsonArray.toString(4)
                }
                else -> {
                    json
                }
            }
        } catch (e: JSONException) {
            message = json
        }
        printLine(tag, true)
        i(tag, "║ $headString$LINE_SEPARATOR$message")
        printLine(tag, false)
    }

    private fun printLine(tag: String, isTop: Boolean) {}
}
