/*
 * Posts a Throwable's message, possibly null, to the view model's error.
 */
package com.garneto.main.ui.login

/**
 * 负责发射错误信息
 */
private class PostErrorMessage(private val mViewModel: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        mViewModel.error.postValue(it.message)
    }
}
