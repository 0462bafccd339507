/*
 * Builds the request for one page of the example list and posts the page's records to the view
 * model's list LiveData. A failed call and a missing network post null instead.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ExampleList
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 示例列表数据获取
 */
class ExampleListRequest(
    private val categoryId: Int?,
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: StoreViewModel
) : (CallBackManager.Builder<ExampleList>) -> Unit {

    override fun invoke(doRequest: CallBackManager.Builder<ExampleList>) {
        doRequest.onCall {
            // A category id of 0 is sent as a null cid, so categoryId 0 and categoryId null
            // produce the same body.
            val body = jsonBodyOf(
                "cid" to if (categoryId == 0) null else categoryId,
                "pageNum" to pageNum,
                "pageSize" to pageSize
            )
            TSLAPI.exampleList(body)
        }
        doRequest.onSuccess { it, _ ->
            viewModel.example_list.postValue(it?.records)
        }
        // Posting null here means observers still receive a value when the call fails, not only
        // when it succeeds.
        doRequest.onFail {
            viewModel.example_list.postValue(null)
        }
        doRequest.onNoNet {
            viewModel.example_list.postValue(null)
        }
    }
}
