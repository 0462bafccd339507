/*
 * Configures a callback builder to fetch one page of resolutions and post its records to the view
 * model's resolution_list, or post null when the call fails or there is no network.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ResolutionList
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class ResolutionListConfig(val pageNum: Int, val pageSize: Int, val viewModel: StoreViewModel) : (CallBackManager.Builder<ResolutionList>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<ResolutionList>) {
        // The request body holds the page number, the page size and a fixed orderByClause of 1.
        builder.onCall { TSLAPI.resolutionList(jsonBodyOf("pageNum" to pageNum, "pageSize" to pageSize, "orderByClause" to 1)) }
        builder.onSuccess { list, _ ->
            viewModel.resolution_list.postValue(list?.records)
        }
        // Failure and no network both post null, so observers get the same value for either case.
        builder.onFail { viewModel.resolution_list.postValue(null) }
        builder.onNoNet { viewModel.resolution_list.postValue(null) }
    }
}
