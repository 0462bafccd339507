/*
 * Declares the local store for the signed-in user, token, function and search history strings and
 * privacy status; reading the user may throw IOException.
 */
package com.garneto.main.data.local

import com.garneto.main.data.entity.User
import java.io.IOException

interface ILocal {

    @get:Throws(IOException::class)
    val user:User?

    val token: String?

    val funcHistory:String?

    val searchHistory:String?

    val privacyStatus:Int

    fun saveUser(user: User?)

    fun saveToken(token: String?)

    fun saveSearchHistory(his: String?)

    fun saveFuncHistory(his: String?)

    fun savePrivacyStatus(status:Int)

    fun clearToken()

    fun clearUserInfo()
}
