/*
 * Requests one page of score records, 20 per page, from TSLAPI and publishes the raw response
 * through the records LiveData. A failed request posts null instead, so observers receive either a
 * response or null.
 */
package com.garneto.main.ui.mine.myScore

import androidx.lifecycle.MutableLiveData

import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.viewmodels.BaseViewModel

class RecordsViewModel : BaseViewModel() {

    val records = MutableLiveData<BaseResponse<Records>>()

    /**
     * 获取积分记录
     */
    fun getRecieds(pageNum: Int) {
        doRequest<Records> {
            onCall {
                TSLAPI.getRecords(jsonBodyOf("pageSize" to 20, "pageNum" to pageNum))
            }
            onProceedOriginData {
                // postValue lets this callback run off the main thread, and the response is
                // returned unchanged.
                records.postValue(it)
                it
            }
            onFail {
                records.postValue(null)
            }
        }

    }
}
