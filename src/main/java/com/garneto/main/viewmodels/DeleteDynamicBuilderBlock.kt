/*
 * Sets up the delete-dynamic request with the delete call and a hook that posts the raw response
 * to delete_dynamic, and this block sets no success or failure callback.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

/**
 * 传给doRequest的CallBackManager.Builder配置块
 */
class DeleteDynamicBuilderBlock(
    val post_id: String,
    val viewModel: YunViewModel
) : ((CallBackManager.Builder<Any>) -> Unit) {

    override fun invoke(doRequest: CallBackManager.Builder<Any>) {
        doRequest.onCall(DeleteDynamicCall(post_id))//讲请求封装了一下，冲doRequest里面直接获取，
        doRequest.onProceedOriginData(DeleteDynamicProceed(viewModel))
    }

}
