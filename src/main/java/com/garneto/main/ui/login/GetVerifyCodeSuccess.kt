/*
 * Success callback that ignores both the payload and the cache flag and emits GetCodeState(true)
 * to the model.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.Empty

class GetVerifyCodeSuccess(
    private val model: LoginViewModel
) : (Empty?, Boolean) -> Unit {

    override fun invoke(data: Empty?, isCache: Boolean) {
        model.postEvent(LoginEvent.GetCodeState(true))
    }

}
