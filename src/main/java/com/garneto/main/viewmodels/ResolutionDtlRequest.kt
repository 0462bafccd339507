/*
 * Fills in the detail request builder: the call block posts the id as a JSON body to
 * TSLAPI.resolutionDtl, and the success and fail handlers both write to resolution_dtl.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ResolutionDtl
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 详情请求:成功时发布数据,失败时发布 null
 */
class ResolutionDtlRequest(private val id: Int,private val viewModel: StoreViewModel):
        (CallBackManager.Builder<ResolutionDtl>) -> Unit {
    override fun invoke(block: CallBackManager.Builder<ResolutionDtl>) {
        with(block){
            onCall {
                val body = jsonBodyOf("id" to id)
                TSLAPI.resolutionDtl(body)
            }
            onSuccess{ data_value,data_dto ->
                viewModel.resolution_dtl.postValue(data_value)
            }
            onFail{
                // Posting on failure as well means observers get an update after either outcome.
                viewModel.resolution_dtl.postValue(null)
            }
        }
    }
}
