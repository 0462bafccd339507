/*
 * Each invocation posts a SetPasswordResult(true) event through the view model; neither the User
 * nor the flag is read.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.User

/**
 * 根据重置密码请求结果切换 UI 状态
 *
 * @see [resetPasswordCall]
 */
class ResetPasswordResultHandler(private val mViewModel: LoginViewModel) : (User?, Boolean) -> Unit {
    override fun invoke(item: User?, success: Boolean) {
        mViewModel.postEvent(LoginEvent.SetPasswordResult(true))
    }
}
