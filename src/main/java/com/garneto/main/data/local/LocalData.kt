/*
 * Implements ILocal as a singleton that passes every read and write straight to UserPref and keeps
 * no cache of its own. The token is stored apart from the user, so saving a user also saves its
 * token, and clearing user info writes null to both.
 */
package com.garneto.main.data.local

import com.garneto.main.data.entity.User
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.ui.home.aifrags.main.MainListLocal
import java.io.IOException

object LocalData:ILocal {


    private val userPref = UserPref

    override val user: User?
        @Throws(IOException::class)
        get() = userPref.user

    override val token: String?
        get() = userPref.token

    override val funcHistory: String?
        get() = userPref.funcHistory

    override val searchHistory: String?
        get() = userPref.searchHistory

    override val privacyStatus: Int
        get() = userPref.getPrivacyStatus()

    // The built-in home sections, shown until the server's main_list arrives.
    val mainList: List<MainItem>?
        get() = MainListLocal()

    override fun saveUser(user: User?) {
        userPref.saveUser(user)
        // Keeps the stored token in step with the saved user; a null user, or a user with no
        // token, saves a null token.
        saveToken(user?.token)
    }

    override fun saveToken(token: String?) {
        userPref.saveToken(token)
    }

    override fun saveSearchHistory(his: String?) {
        userPref.saveSearchHistory(his)
    }

    override fun saveFuncHistory(his: String?) {
        userPref.saveFuncHistory(his)
    }

    override fun savePrivacyStatus(status: Int) {
        userPref.savePrivacyStatus(status)
    }

    override fun clearToken() {
        userPref.clearToken()
    }

    override fun clearUserInfo() {
        // Writes null for both the user and the token, the same two writes that saveUser(null)
        // performs.
        userPref.saveUser(null)
        saveToken(null)
    }
}
