package com.garneto.main.viewmodels

/**
 * ActivitySigninRequestBuilder的成功回调
 */
class ActivitySigninSuccessAction(private val viewModel: YunViewModel) : (Any?, Boolean) -> Unit {
    /**
     * The cached flag is ignored; data is posted as is, including null.
     */
    override fun invoke(data: Any?, isCached: Boolean) {
        viewModel.activity_signin.postValue(data)
    }
}
