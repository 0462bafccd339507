/*
 * This failure callback posts null to comment_list and ignores the error.
 */
package com.garneto.main.viewmodels

/**
 * 传给CallBackManager.Builder.onFail的回调
 */
class CommentListFail(private val viewModel: YunViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.comment_list.postValue(null)
    }
}
