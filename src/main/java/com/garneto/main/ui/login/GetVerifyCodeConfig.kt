/*
 * Configures a CallBackManager builder for the verification-code request: it sets the tag,
 * installs GetVerifyCodeSuccess as the success callback and registers getVerifyCodeApi as the
 * call, with phone and type captured.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.CallBackManager

class GetVerifyCodeConfig(
    private val tag: Int,
    private val model: LoginViewModel,
    private val phone: String?,
    private val type: Int
) : (CallBackManager.Builder<Empty>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<Empty>) {
        builder.tag = tag
        builder.onSuccess(GetVerifyCodeSuccess(model))
        builder.onCall { getVerifyCodeApi(phone, type) }
    }

}
