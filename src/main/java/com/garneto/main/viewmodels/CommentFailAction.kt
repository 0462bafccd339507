/*
 * Posts null to the view model's comment when a comment request fails.
 */
package com.garneto.main.viewmodels

/**
 * CommentRequestBuilder的失败回调
 */
class CommentFailAction(private val viewModel: YunViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.comment.postValue(null)
    }
}
