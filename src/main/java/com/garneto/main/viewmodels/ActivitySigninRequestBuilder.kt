/*
 * Sets up a CallBackManager builder for one sign-in. The call uses the given uuid, and both the
 * success and failure actions post to the same view model's activity_signin.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

/**
 * kotlin类型的用户签到请求构建器
 * @param uuid 签到标识
 */
class ActivitySigninRequestBuilder (private val uuid: String, private val viewModel: YunViewModel) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<Any>) {
        doRequest.onCall { activitySignInCall(uuid) }; //请求发起函数
        doRequest.onSuccess(ActivitySigninSuccessAction(viewModel)); //请求成功回调
        doRequest.onFail(ActivitySigninFailAction(viewModel)); //请求失败回调
    }
}
