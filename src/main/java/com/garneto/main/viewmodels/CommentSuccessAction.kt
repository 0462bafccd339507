/*
 * Posts the comment response, which may be null, to the view model's comment and ignores the
 * cached flag.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.CommentResponse

/**
 * CommentRequestBuilder的成功回调
 */
class CommentSuccessAction(private val viewModel: YunViewModel) : (CommentResponse?, Boolean) -> Unit {
    override fun invoke(commentResponse: CommentResponse?, isCached: Boolean) {
        viewModel.comment.postValue(commentResponse)
    }
}
