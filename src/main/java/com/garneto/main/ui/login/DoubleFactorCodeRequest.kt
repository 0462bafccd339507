/*
 * Fills a request builder that sends the resend key as a JSON body to the double-factor endpoint,
 * then reports the outcome through view model LiveData.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 二次验证请求
 */
class DoubleFactorCodeRequest constructor(
    private val reSendCodeKey: String,
    private val viewModel: LoginViewModel
) : (CallBackManager.Builder<Any>) -> Unit {

    override fun invoke(
        doRequest: CallBackManager.Builder<Any>
    ) {
        doRequest.onCall {
            TSLAPI.doubleFactor(
                jsonBodyOf(
                    "reSendCodeKey" to reSendCodeKey
                )
            )
        }
        // Success forwards no response data; only an empty string is posted to double_factor_code.
        doRequest.onSuccess { _, _ ->
            viewModel.double_factor_code.postValue("")
        }
        doRequest.onFail {
            // The exception message, which may be null, becomes the error value.
            viewModel.error.postValue(it.message)
        }
    }

}
