/*
 * Passes a login response through unchanged, but first reports code 201 to the view model as a
 * double-factor login.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.DoubleFactorLogin
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse

class LoginDoubleFactorCallback(private val model: LoginViewModel,
                                private val mobile: String?) : (BaseResponse<User>) -> BaseResponse<User> {
    override fun invoke(p1: BaseResponse<User>): BaseResponse<User> {
        if (p1.code == 201) {
            // A missing user, resend key or mobile each becomes an empty string.
            val reSendCodeKey = p1.data?.reSendCodeKey ?: ""
            model.double_factor_login.postValue(DoubleFactorLogin(reSendCodeKey, mobile ?: ""))
        }
        return p1
    }
}
