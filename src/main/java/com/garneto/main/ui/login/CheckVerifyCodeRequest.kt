/*
 * Fills a request builder: code and mobile go as a JSON body to the verify-code check, and success
 * posts CheckVerifyCode to the view model.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class CheckVerifyCodeRequest constructor(private val code: String, private val mobile: String, private val viewModel: LoginViewModel) : (CallBackManager.Builder<Empty>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<Empty>) {
        doRequest.onCall { TSLAPI.checkVerifyCodeReset(jsonBodyOf("code" to code, "mobile" to mobile)) }
        // Both success arguments are ignored; only the event is posted.
        doRequest.onSuccess { _, _ ->
            viewModel.postEvent(LoginEvent.CheckVerifyCode)
        }
    }
}
