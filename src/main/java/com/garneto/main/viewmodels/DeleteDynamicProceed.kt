/*
 * This original-data hook posts the raw delete response to delete_dynamic and returns the same
 * object unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse

/**
 * 传给CallBackManager.Builder.onProceedOriginData的回调
 */
class DeleteDynamicProceed(val viewModel: YunViewModel) :
    (BaseResponse<Any>) -> BaseResponse<Any> {
    override fun invoke(it: BaseResponse<Any>): BaseResponse<Any> {
        viewModel.delete_dynamic.postValue(it)//发送返回值,
        return it
    }
}
