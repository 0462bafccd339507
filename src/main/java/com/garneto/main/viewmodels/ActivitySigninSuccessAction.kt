package com.garneto.main.viewmodels

/**
 * ActivitySigninRequestBuilder的成功回调
 */
class ActivitySigninSuccessAction(private val viewModel: YunViewModel) : (Any?, Boolean) -> Unit {
    /**
     * The cached flag is ignored; data is posted as is, or 1 when there is none, since null is
     * the failure's value.
     */
    override fun invoke(data: Any?, isCached: Boolean) {
        viewModel.activity_signin.postValue(data ?: 1)
    }
}
