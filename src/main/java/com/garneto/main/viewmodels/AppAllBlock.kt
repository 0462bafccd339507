/*
 * Sets up a store app search: the request sends the keyword, page number and page size as a JSON
 * body. The outcome goes to the view model's app_all, the response on success and null on failure.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StoreSearch
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class AppAllBlock(
    private val keyword: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val viewModel: StoreViewModel
) : (CallBackManager.Builder<StoreSearch>) -> Unit {
    override fun invoke(c: CallBackManager.Builder<StoreSearch>) {
        c.onCall {
            TSLAPI.storeAppAll(
                jsonBodyOf(
                    "name" to keyword,
                    "pageNum" to pageNum,
                    "pageSize" to pageSize
                )
            )
        }
        // The isDummy flag is ignored, so every successful response is posted the same way.
        c.onSuccess { response, isDummy ->
            viewModel.app_all.postValue(response)
        }
        c.onFail {
            viewModel.app_all.postValue(null)
        }
    }
}
