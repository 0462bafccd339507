/*
 * Posts each response to the view model's resolution_thumb_up, then returns that same response to
 * the caller.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse

class ResolutionThumbUpSuccess(val viewModel: StoreViewModel) : (BaseResponse<Any>) -> BaseResponse<Any> {
    override fun invoke(response: BaseResponse<Any>): BaseResponse<Any> {
        viewModel.resolution_thumb_up.postValue(response)
        return response
    }
}
