/*
 * Posts SetPasswordResult(true) to the view model, then hands the User, which must be non-null,
 * and 3 to LoginCommon.login.
 */
package com.garneto.main.ui.login

import com.garneto.main.app.LoginCommon
import com.garneto.main.data.entity.User

/**
 * 根据设置密码请求结果切换 UI 状态
 */
class SetPasswordResultHandler(private val mViewModel: LoginViewModel) : (User?, Boolean) -> Unit {
    override fun invoke(item: User?, success: Boolean) {
        mViewModel.postEvent(LoginEvent.SetPasswordResult(true))
        LoginCommon.login(item!!, 3)
    }
}
