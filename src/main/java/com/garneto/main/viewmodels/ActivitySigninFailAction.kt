/*
 * Reports a failed sign-in request by posting null to the view model's activity_signin and showing
 * the error as a toast.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

/**
 * ActivitySigninRequestBuilder的失败回调
 */
class ActivitySigninFailAction(private val viewModel: YunViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.activity_signin.postValue(null);
        // Uses a fixed text when the throwable has no message.
        ToastUtil.toast(it.message?:"请求失败");
    }
}
