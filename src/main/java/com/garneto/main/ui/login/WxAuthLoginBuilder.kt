/*
 * Returns a CallBackManager.Builder<User> setup that posts code, registrationId and state as a
 * JSON body to TSLAPI.wxAuthLogin, passes the raw response through unchanged and ignores failures.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.User
import com.garneto.main.data.ktdomain.WxAuthLogin
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

fun wxAuthLoginBuilder(code: String, registrationId: String, state:String):CallBackManager.Builder<User>.() -> Unit  = {
    onCall { TSLAPI.wxAuthLogin(WxAuthLogin(code,registrationId, state).toJsonBody()) }
    onProceedOriginData { it }
    onFail { }
}
