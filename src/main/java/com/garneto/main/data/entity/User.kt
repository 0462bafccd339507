/*
 * Holds a user account record with nullable profile fields and a few mutable session fields, plus
 * a check for new users and a custom string form.
 */
package com.garneto.main.data.entity

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable token, hasBindMobile, projectId, openid and reSendCodeKey.
 */
data class User(
        val avatorUrl: String?,
        val birthday: String?,
        val createdAt: String?,
        val email: String?,
        val gender: Int?,
        val id: Int?,
        val mobile: String?,
        val newUserFlag: Int?,
        val notes: String?,
        val platformRole: String?,
        var token: String?,
        val tokenValidity: Int?,
        val updatedAt: String?,
        val userLevel: String?,
        val username: String?,
        val nickname: String?,
        val registrationId: String?,
        var hasBindMobile: Int? = 1,
        var projectId: Int = 0,
        var openid: String? = null,
        var reSendCodeKey: String = ""
) {
    /**
     * 是否为 新用户
     */
        fun isNew(): Boolean {
                // Returns true only when newUserFlag is exactly 1, so null, 0 or any other value
                // gives false.
                return newUserFlag != null && newUserFlag != null && newUserFlag == 1
        }

        override fun toString(): String {
                // Null values print as the text null, quoted for string fields, and nickname,
                // registrationId, hasBindMobile, projectId, openid and reSendCodeKey are left out.
                return "User(avatorUrl='$avatorUrl', birthday='$birthday', createdAt='$createdAt', email='$email', gender='$gender', id=$id, mobile='$mobile', newUserFlag=$newUserFlag, notes='$notes', platformRole='$platformRole', token='$token', tokenValidity=$tokenValidity, updatedAt='$updatedAt', userLevel='$userLevel', username='$username')"
        }
}
