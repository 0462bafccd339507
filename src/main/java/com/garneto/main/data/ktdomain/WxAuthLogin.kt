/*
 * Holds a code, a registration id and a state as non-null strings.
 */
package com.garneto.main.data.ktdomain

data class WxAuthLogin(
    val code: String,
    val registrationId: String,
    val state: String
)
