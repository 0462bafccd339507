/*
 * Turns an auth failure into an AuthResult with code 400 and the throwable's message, or a default
 * text when it has none, serialises it to JSON and passes it to the mini program callback.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.toJson
import com.garneto.main.utils.MiniAppUtils.AuthResult
import io.dcloud.feature.unimp.DCUniMPJSCallback

class MiniAuthFailCallback(private val callback: DCUniMPJSCallback?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        try {
            val authResult = AuthResult(400, null, it.message ?: "鉴权失败")
            val data: String = authResult.toJson()
            callback?.invoke(data)
        } catch (e: Exception) {
        }
    }
}
