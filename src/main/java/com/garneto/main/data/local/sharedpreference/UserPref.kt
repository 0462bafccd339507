/*
 * Keeps the signed-in user, the token, a notification extra, the last login type, the privacy
 * status and two history strings in one named preference store, each under its own key. The user
 * is stored as JSON and parsed again on every read. The other values are stored as they are. Token
 * writes go through putStringAsync, while the rest use putString or putInt. Clearing a value
 * writes null under its key.
 */
package com.garneto.main.data.local.sharedpreference

import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.User

object UserPref : BaseSharedPreference {
    override val sharedpreferenceName: String = "tsl.sp.common"

    private const val USER_BEAN = "tsl.user.bean"
    private const val LAST_LOGIN_TYPE = "tsl.user.login.type"
    private const val PRIVACY_STATUS = "tsl.privacy.status"// 首次隐私相关状态

    private const val SEARCH_HISTORY = "tsl.search.history"
    private const val FUNC_HISTORY = "tsl.func.history"

    private const val NOTIFICATION_EXTRA = "tsl.notification.extra"
    private const val USER_TOKEN = "tsl.user.token"

    /**
     * Each access reads the stored JSON and parses it with Moshi, so repeated reads repeat the
     * parse. It returns null when nothing is stored under the key.
     */
    val user: User?
        get() {
            val time = System.currentTimeMillis()
            val data = getString(USER_BEAN, null)
            // Times the preference read separately from the Moshi parse, and logs both durations
            // in milliseconds.
            val gsonTime = System.currentTimeMillis() - time
            val time1 = System.currentTimeMillis()
            val user = data?.let { MoshiUtil.MOSHI.adapter<User>(object : TypeToken<User>() {}.type).fromJson(it) }
            val gsonTime2 = System.currentTimeMillis() - time1
            TLog.i("user_pref", "user解析耗时：$gsonTime,$gsonTime2")
            return user
        }

    fun saveUser(user: User?) {
        putString(USER_BEAN, user?.toJson())
    }

    val token: String?
        get() = getString(USER_TOKEN, null)

    /**
     * Returns the Boolean result of putStringAsync, which clearToken passes straight back to its
     * caller.
     */
    fun saveToken(token: String?) = putStringAsync(USER_TOKEN, token)

    fun clearToken(): Boolean {
        return saveToken(null)
    }

    val notificationExtra: String?
        get() = getString(NOTIFICATION_EXTRA, null)

    fun saveNotificationExtra(extra: String?) {
        putString(NOTIFICATION_EXTRA, extra)
    }

    fun clearNotificationExtra() {
        saveNotificationExtra(null)
    }

    fun saveLastLoginType(loginType: Int) {
        putInt(LAST_LOGIN_TYPE, loginType)
    }

    /**
     * Gives 0 when no login type has been saved.
     */
    fun lastLoginType(): Int {
        return getInt(LAST_LOGIN_TYPE, 0)
    }

    /**
     * Gives 0 until a status has been saved.
     */
    fun getPrivacyStatus(): Int {
        return getInt(PRIVACY_STATUS, 0)
    }

    fun savePrivacyStatus(status: Int) {
        putInt(PRIVACY_STATUS, status)
    }

    /**
     * The history is kept as one string, and its format is left to the callers.
     */
    val searchHistory: String?
        get() = getString(SEARCH_HISTORY, null)

    fun saveSearchHistory(his: String?) {
        putString(SEARCH_HISTORY, his)
    }

    val funcHistory: String?
        get() = getString(FUNC_HISTORY, null)

    fun saveFuncHistory(his: String?) {
        putString(FUNC_HISTORY, his)
    }
}
