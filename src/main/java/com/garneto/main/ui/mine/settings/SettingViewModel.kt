/*
 * Wraps three settings network calls (request a verification code, check a code, reset the
 * password) in doRequest, and turns each success into a SettingEvent posted to observers.
 */
package com.garneto.main.ui.mine.settings

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.utils.RSAEncoder

class SettingViewModel : BaseEventViewModel() {
    fun checkVerifyCode(code: String) {
        doRequest<Empty> {
            onCall {
                // Unlike the other two calls, the code goes to the API as a plain argument rather
                // than inside a JSON body.
                TSLAPI.checkVerifyCode(code)
            }
            onSuccess { _, _ ->
                postEvent(SettingEvent.CheckCode(true))
            }
        }
    }

    fun getVerifyCode(phoneNum: String){
        doRequest<Empty> {
            onCall {
                TSLAPI.getVerifyCode(jsonBodyOf("mobile" to phoneNum,"type" to 3))
            }
            onSuccess { _, _ ->
                ToastUtil.toast("验证码已发送")
                // On success the user first sees a toast, and then the event is posted.
                postEvent(SettingEvent.GetCode(true))
            }
        }
    }

    /**
     * 重置密码
     */
    fun resetPassword(password: String, code: String) {
        doRequest<Empty> {
            onCall {
                // The password is encrypted once, and that same result fills both password and
                // rePwd, so the confirmation field always matches.
                val encode = RSAEncoder.encode(password)
                TSLAPI.modifyPassword(jsonBodyOf("password" to encode, "rePwd" to encode,"code" to code))
            }
            onSuccess { _, _ ->
                postEvent(SettingEvent.SetPassword)
            }
        }
    }
}
