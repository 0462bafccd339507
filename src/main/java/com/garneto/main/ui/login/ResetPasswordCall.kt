package com.garneto.main.ui.login

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.utils.RSAEncoder

/**
 * 忘记密码
 */
private suspend fun resetPasswordCall(phoneNumber: String, verifyCode: String, pwd: String): Any =
    TSLAPI.resetPassword(jsonBodyOf("mobile" to phoneNumber, "code" to verifyCode, "password" to RSAEncoder.encode(pwd)))
