package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

private class BindRecordsRequest(private val page: Int, private val viewModel: ReHomeViewModel) :
    (CallBackManager.Builder<BindRecord?>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<BindRecord?>) {
        builder.onCall {
            // The page size is fixed at 10; page is passed through without any check.
            val postBody = jsonBodyOf("pageNum" to page, "pageSize" to 10)
            TSLAPI.bindRecords(postBody)
        }
        builder.onSuccess { vm, isCache ->
            viewModel.bind_records.postValue(vm)
        }
        // On failure null is posted, so observers cannot tell a failure from an empty result.
        builder.onFail {
            viewModel.bind_records.postValue(null)
        }
    }

}
