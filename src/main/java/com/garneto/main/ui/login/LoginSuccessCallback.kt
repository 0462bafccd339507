/*
 * Handles the outcome of a password login. A user posts LoginSuccess with its isNew flag and is
 * passed to LoginCommon.login with 2. A null user shows a toast and posts a null error.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.LoginCommon
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.User

class LoginSuccessCallback(private val model: LoginViewModel) : (User?, Boolean) -> Unit {
    override fun invoke(p1: User?, p2: Boolean) {
        if (p1 != null) {
            model.postEvent(LoginEvent.LoginSuccess(p1.isNew()))
            LoginCommon.login(p1, 2)
        } else {
            ToastUtil.toast("登录失败")
            model.error.postValue(null)
        }
    }
}
