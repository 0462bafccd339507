/*
 * Builds the request for one example's details: the call fetches by the stored id, and success and
 * failure go to handlers built around the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ExampleDtl
import com.garneto.main.data.net.core.CallBackManager

/**
 * 示例数据的接口调用
 */
class ExampleDtlRequest(private val exampleId: Int, private val viewModel: StoreViewModel) :
    (CallBackManager.Builder<ExampleDtl>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<ExampleDtl>) {
        doRequest.onCall { exampleDtlFetch(exampleId) }
        doRequest.onSuccess(ExampleDtlSuccess(viewModel))
        doRequest.onFail(ExampleDtlError(viewModel))
    }
}
