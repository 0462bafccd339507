/*
 * This success callback posts the possibly null Comments to comment_list and ignores the Boolean
 * argument.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Comments

/**
 * 传给CallBackManager.Builder.onSuccess的回调
 */
class CommentListSuccess(private val viewModel: YunViewModel) : (Comments?, Boolean) -> Unit {
    override fun invoke(p1: Comments?, p2: Boolean) {
        viewModel.comment_list.postValue(p1)
    }
}
