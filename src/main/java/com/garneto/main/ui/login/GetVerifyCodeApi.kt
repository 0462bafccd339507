/*
 * Posts the mobile number, which may be null, and the type to TSLAPI.getVerifyCode and returns the
 * raw result.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend fun getVerifyCodeApi(
    phone: String?,
    type: Int
): Any {
    val body = jsonBodyOf(
        "mobile" to phone,
        "type" to type
    )

    return TSLAPI.getVerifyCode(body)
}
