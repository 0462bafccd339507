/*
 * Success callback for two-factor login: a non-null user emits LoginSuccess carrying user.isNew()
 * and then goes through LoginCommon.login, while a null user shows a toast and posts null to
 * model.error.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.LoginCommon
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.User

class DoubleFactorLoginSuccess(
    private val model: LoginViewModel
) : (User?, Boolean) -> Unit {

    override fun invoke(user: User?, isCache: Boolean) {
        if (user != null) {
            model.postEvent(LoginEvent.LoginSuccess(user.isNew()))
            // 通用登录逻辑
            LoginCommon.login(user, 2)
        } else {
            ToastUtil.toast("登录失败")
            model.error.postValue(null)
        }
    }

}
