package com.garneto.main.ui.login

import androidx.lifecycle.MutableLiveData

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.DoubleFactorLogin
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.cancelRequest
import com.garneto.main.data.net.core.doRequest

class LoginViewModel : BaseEventViewModel() {
    /**
     * Holds the message of the most recent failed request for the screen to show.
     */
    val error = MutableLiveData<String>()
    val double_factor_code = MutableLiveData<String>()
    val double_factor_login = MutableLiveData<DoubleFactorLogin>()

    /**
     * 登录
     */
    fun login(mobile: String?, password: String) {
        doRequest<User> {
            onSuccess {
                // The token is stored with a "Bearer " prefix so it can be sent as an
                // Authorization header value. If the token is null, the stored value becomes
                // "Bearer null".
                LoginService.updateToken("Bearer ${it?.token}")
                startKtxActivity(ConfigActivity::class.java)
            }
            onCall {
                LoginService.login(mobile, password)
            }
            // The raw response is inspected before success or failure handling, and its code is
            // posted as an event under the password-expiry group with the mobile number as
            // message. It returns the response unchanged so normal handling still runs.
            onProceedOriginData {
                postAction(
                    group = ResetPasswordActivity.PASSWORD_EXPIRE_KEY,
                    event = it.code,
                    msg = mobile
                )
                it
            }
            onFail {
                error.value = it.message
            }
        }
    }

    /**
     * 验证码登录
     */
    fun loginWithCode(name: String?, code: String) {
        doRequest<User> {
            onSuccess {
                LoginService.updateToken("Bearer ${it?.token}")
                startKtxActivity(ConfigActivity::class.java)
            }
            onCall {
                LoginService.loginWithCode(name, code)
            }
            onFail {
                error.value = it.message
            }
        }
    }


    /**
     * 获取验证码
     */
    fun getVerifyCode(phone: String?, type: Int = 1) {
        // 取消尚未完成的同类请求
        cancelRequest(1009)
        doRequest<String> {
            onSuccess {
                double_factor_code.value = it
            }
            onCall {
                LoginService.getVerifyCode(phone, type)
            }
        }
    }

    /**
     * 校验验证码
     */
    fun checkVerifyCode(mobile: String, code: String) {
        // There is no success handler, so only failures are reported, through error.
        doRequest<Empty> {
            onCall {
                LoginService.checkVerifyCode(mobile, code)
            }
            onFail {
                error.value = it.message
            }
        }
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNumber: String, verifyCode: String, pwd: String) {
        doRequest<User> {
            onSuccess {
                LoginService.updateToken("Bearer ${it?.token}")
                startKtxActivity(ConfigActivity::class.java)
            }
            onCall {
                LoginService.resetPassword(phoneNumber, verifyCode, pwd)
            }
        }
    }

    /**
     * 设置密码
     */
    fun setPassword(pwd: String) {
        // Unlike the other login paths, this never updates the token, so whatever token was stored
        // earlier stays in use.
        doRequest<User> {
            onSuccess {
                startKtxActivity(ConfigActivity::class.java)
            }
            onCall {
                LoginService.setPassword(pwd)
            }
        }
    }

    /**
     * 获取二步认证验证码
     */
    fun double_factor_code(reSendCodeKey: String) {
        // The result goes to the same double_factor_code LiveData as getVerifyCode, so an observer
        // cannot tell which request produced the value.
        doRequest<String> {
            onSuccess {
                double_factor_code.value = it
            }
            onCall {
                LoginService.double_factor_code(reSendCodeKey)
            }
        }
    }

    /**
     * 二步认证登陆
     */
    fun double_factor_login(reSendCodeKey: String, code: String) {
        doRequest<User> {
            onSuccess {
                LoginService.updateToken("Bearer ${it?.token}")
                startKtxActivity(ConfigActivity::class.java)
            }
            onCall {
                LoginService.double_factor_login(reSendCodeKey, code)
            }
            onFail {
                error.value = it.message
            }
        }
    }

    /**
     * 微信授权登陆
     */
    fun wx_auth_login(code: String, registration_id: String, state: String) {
        // There are no success or failure handlers here, so the token is not stored and no screen
        // is started from this method.
        doRequest<User> {
            onCall {
                LoginService.wx_auth_login(code, registration_id, state)
            }
        }
    }


}
