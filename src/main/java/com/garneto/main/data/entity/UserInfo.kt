/*
 * Holds non-null profile fields: avatar URL, birthday, gender, mobile and username.
 */
package com.garneto.main.data.entity

data class UserInfo(
        val avatorUrl: String,
        val birthday: String,
        val gender: Int,
        val mobile: String,
        val username: String
)
