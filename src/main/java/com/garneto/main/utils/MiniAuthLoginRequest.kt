/*
 * Sends the appId as a JSON body to the mini auth login API and returns whatever the call gives
 * back.
 */
package com.garneto.main.utils

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 授权登录
 */
suspend fun miniAuthLogin(appId: String?): Any? {
    return TSLAPI.miniAuthLogin(jsonBodyOf("appId" to appId))
}
