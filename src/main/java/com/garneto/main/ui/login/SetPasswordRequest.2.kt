package com.garneto.main.ui.login

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.utils.RSAEncoder

/**
 * The password is sent only in RSA-encoded form, under the JSON key "password".
 */
suspend fun setPasswordRequest(pwd: String) = TSLAPI.setPassword(
    jsonBodyOf(
        "password" to RSAEncoder.encode(pwd)
    )
)
