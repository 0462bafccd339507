/*
 * Sends the code, the resend key and TSLPushInit.rId as a JSON body to TSLAPI.doubleFactorLogin
 * and returns its result untyped.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.init.works.TSLPushInit
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend fun doubleFactorLoginApi(
    code: String,
    reSendCodeKey: String
): Any {
    val body = jsonBodyOf(
        "code" to code,
        "reSendCodeKey" to reSendCodeKey,
        "registrationId" to TSLPushInit.rId
    )

    return TSLAPI.doubleFactorLogin(body)
}
