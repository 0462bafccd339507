/*
 * Builds the password-login call: invoking it passes mobile and password through RSAEncoder.encode
 * and adds TSLPushInit.rId as registrationId before calling TSLAPI.login.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.init.works.TSLPushInit
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.utils.RSAEncoder

/**
 * 使用密码登录
 */
class LoginApiCall(private val mobile: String?, private val password: String) {
    suspend operator fun invoke() = TSLAPI.login(jsonBodyOf(
        "mobile" to RSAEncoder.encode(mobile),
        "password" to RSAEncoder.encode(password),
        "registrationId" to TSLPushInit.rId))
}
