/*
 * Answers the mini program's auth call: a non-null MiniBack stores its code as the shared userInfo
 * token and returns code 200 with userInfo; a null one returns code 400 with no data.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.toJson
import com.garneto.main.utils.MiniAppUtils.AuthResult
import com.garneto.main.utils.MiniAppUtils.MiniBack
import com.garneto.main.utils.MiniAppUtils.userInfo
import io.dcloud.feature.unimp.DCUniMPJSCallback

class MiniAuthSuccessCallback(private val callback: DCUniMPJSCallback?) : (MiniBack?, Boolean) -> Unit {
    override fun invoke(so: MiniBack?, success: Boolean) {
        // Only whether so is null decides the outcome; the success flag is not read.
        if (so != null) {
            // If userInfo is null nothing is stored and the 200 result carries null data.
            userInfo?.UserToken = so.code
            val authResult = AuthResult(200, userInfo, "鉴权成功")
            val data: String = authResult.toJson()
            callback?.invoke(data)
        } else {
            val authResult = AuthResult(400, null, "鉴权失败")
            val data: String = authResult.toJson()
            callback?.invoke(data)
        }
    }
}
