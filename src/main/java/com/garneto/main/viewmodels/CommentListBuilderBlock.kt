/*
 * Configures a CallBackManager.Builder for one comment-list request by registering the request
 * call, a success callback and a failure callback, both of which publish to the view model's
 * comment_list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Comments
import com.garneto.main.data.net.core.CallBackManager

/**
 * 传给doRequest的CallBackManager.Builder配置块
 */
class CommentListBuilderBlock(
    private val postId: Int,
    private val parentId: Int?,
    private val pageNum: Int,
    private val pageSize: Int,
    private val sortType: Int,
    private val viewModel: YunViewModel
) : ((CallBackManager.Builder<Comments>) -> Unit) {

    override fun invoke(doRequest: CallBackManager.Builder<Comments>) {
        doRequest.onCall(CommentListCall(postId, parentId, pageNum, pageSize, sortType))//讲请求封装了一下，冲doRequest里面直接获取，
        doRequest.onSuccess(CommentListSuccess(viewModel))
        doRequest.onFail(CommentListFail(viewModel))
    }
}
