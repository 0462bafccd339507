/*
 * Runs the network requests behind the login screens: password, code, two-factor and WeChat login,
 * plus verification codes and password reset or set. Each method builds a doRequest block that
 * names the API call in onCall and passes results to success or failure handlers. Most of those
 * handlers receive this view model, so results reach the screen through its LiveData fields.
 * Verification-code requests carry the id 1009, so a new request can cancel one that is still
 * pending.
 */
package com.garneto.main.ui.login

import androidx.lifecycle.MutableLiveData
import com.garneto.main.app.init.works.TSLPushInit

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.DoubleFactorLogin
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.User
import com.garneto.main.data.ktdomain.WxAuthLogin
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.cancelRequest
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.net.utils.RSAEncoder

class LoginViewModel : BaseEventViewModel() {
    /**
     * Receives failure messages from login, loginWithCode, checkVerifyCode and wx_auth_login;
     * resetPassword and setPassword add no onFail here.
     */
    val error = MutableLiveData<String>()
    val double_factor_code = MutableLiveData<String>()
    val double_factor_login = MutableLiveData<DoubleFactorLogin>()

    /**
     * 登录
     */
    fun login(mobile: String?, password: String) {
        doRequest<User> {
            // wx_auth_login uses the same handler class, so both login paths share their success
            // handling.
            onSuccess(LoginSuccessCallback(this@LoginViewModel))
            onCall {
                // The call object is built from the credentials and then invoked; onCall only
                // registers this block.
                LoginApiCall(mobile, password)()
            }
            // The raw response is inspected before success or failure handling: code 201 hands
            // the two-factor key and the mobile number to the screen. It returns the response
            // unchanged so normal handling still runs.
            onProceedOriginData(LoginDoubleFactorCallback(this@LoginViewModel, mobile))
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
            onSuccess(LoginWithCodeSuccessCallback(this@LoginViewModel))
            onCall {
                // The push registration id is read when the call runs, and the mobile value may be
                // null because the parameter is nullable.
                TSLAPI.loginWithCode(jsonBodyOf("mobile" to name, "code" to code, "registrationId" to TSLPushInit.rId))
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
        // The config gets the same id 1009 that was just cancelled, so the next call can cancel
        // this request too; type defaults to 1.
        doRequest<Empty>(GetVerifyCodeConfig(1009, this, phone, type))
    }

    /**
     * 校验验证码
     */
    fun checkVerifyCode(mobile: String, code: String) {
        doRequest<Empty> {
            // The request object is applied to this builder to set it up, and onFail is added to
            // the same builder afterwards.
            CheckVerifyCodeRequest(code, mobile, this@LoginViewModel)(this)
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
            onSuccess(ResetPasswordResultHandler(this@LoginViewModel))
            onCall {
                // Only the password is encoded with RSAEncoder; the mobile number and code are
                // sent as given.
                TSLAPI.resetPassword(jsonBodyOf("mobile" to phoneNumber, "code" to verifyCode, "password" to RSAEncoder.encode(pwd)))
            }
        }
    }

    /**
     * 设置密码
     */
    fun setPassword(pwd: String) {
        // Unlike the other login paths, no token comes with the request; the success handler
        // stores the returned user through LoginCommon.login.
        doRequest<User> {
            onSuccess(SetPasswordResultHandler(this@LoginViewModel))
            onCall {
                setPasswordRequest(pwd)
            }
        }
    }

    /**
     * 获取二步认证验证码
     */
    fun double_factor_code(reSendCodeKey: String) {
        // The response type is Any, so this method reads no typed body.
        doRequest<Any>(DoubleFactorCodeRequest(reSendCodeKey, this))
    }

    /**
     * 二步认证登陆
     */
    fun double_factor_login(reSendCodeKey: String, code: String) {
        doRequest<User> {
            onSuccess(DoubleFactorLoginSuccess(this@LoginViewModel))
            onCall {
                doubleFactorLoginApi(code, reSendCodeKey)
            }
            // Failures go to a dedicated handler instead of being written straight to error.
            onFail(DoubleFactorLoginError(this@LoginViewModel))
        }
    }

    /**
     * 微信授权登陆
     */
    fun wx_auth_login(code: String, registration_id: String, state: String) {
        // Success is handled as for password login, and failures are reported through error.
        doRequest<User> {
            onSuccess(LoginSuccessCallback(this@LoginViewModel))
            onCall {
                TSLAPI.wxAuthLogin(WxAuthLogin(code, registration_id, state).toJsonBody())
            }
            onFail {
                error.value = it.message
            }
        }
    }


}
