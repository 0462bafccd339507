/*
 * Supplies SharedPreferences helpers to any object that names its preference file; every call
 * looks up that file from the APP context in private mode. Writes come in two forms. The apply
 * versions update memory at once and persist in the background without reporting failure. The
 * commit versions, including every putXAsync, block and return whether the write succeeded.
 */
package com.garneto.main.data.local.sharedpreference

import android.content.Context
import android.content.SharedPreferences

import com.garneto.main.APP

interface BaseSharedPreference {
    val sharedpreferenceName: String?
    val context: Context
        get() = APP

    /**
     * Puts all pairs into one editor and one apply; values other than String, Int, Boolean or Long
     * are skipped, so a Float pair writes nothing.
     */
    fun apply(context: Context?, name: String?, vararg data: Pair<String, Any>) {
        val editor = sharedPreference.edit()
        for ((first, value) in data) {
            when (value) {
                is String -> {
                    editor.putString(first, value)
                }
                is Int -> {
                    editor.putInt(first, value)
                }
                is Boolean -> {
                    editor.putBoolean(first, value)
                }
                is Long -> {
                    editor.putLong(first, value)
                }
            }
        }
        // Applies the whole batch together, so readers see either none or all of the pairs.
        editor.apply()
    }

    /**
     * Looked up from the context again on every access rather than stored in a field.
     */
    private val sharedPreference: SharedPreferences
        get() = context.getSharedPreferences(sharedpreferenceName, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreference.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreference.getInt(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return sharedPreference.getString(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = sharedPreference.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * commit writes synchronously and returns true only if the new value reached storage.
     */
    fun putBooleanSync(key: String, value: Boolean): Boolean {
        return sharedPreference.edit().putBoolean(key, value).commit()
    }

    fun putFloat(key: String, value: Float) {
        sharedPreference.edit().putFloat(key, value).apply()
    }

    fun putFloatAsync(key: String, value: Float): Boolean {
        return sharedPreference.edit().putFloat(key, value).commit()
    }

    fun putInt(key: String, value: Int) {
        sharedPreference.edit().putInt(key, value).apply()
    }

    fun putIntAsync(key: String, value: Int): Boolean {
        return sharedPreference.edit().putInt(key, value).commit()
    }

    fun putString(key: String, value: String?) {
        val editor = sharedPreference.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putStringAsync(key: String, value: String?): Boolean {
        return sharedPreference.edit().putString(key, value).commit()
    }
}
