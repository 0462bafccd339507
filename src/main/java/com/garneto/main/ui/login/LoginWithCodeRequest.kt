/*
 * Posts the mobile number, SMS code and push registration id as one JSON body to the code-login
 * API and returns its untyped result.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.init.works.TSLPushInit
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 手机号短信验证码登录
 */
private suspend fun loginWithCodeRequest(name: String, code: String): Any {
    return TSLAPI.loginWithCode(
        jsonBodyOf(
            "mobile" to name, "code" to code,
            "registrationId" to TSLPushInit.rId
        )
    )
}
