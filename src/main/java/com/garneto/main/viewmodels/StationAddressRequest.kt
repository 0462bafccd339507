/*
 * Pairs a suspend request function with a builder block for station addresses. The function runs
 * the manager's main function on the IO dispatcher, checks any BaseResponse with the shared error
 * handler, and then calls oriProcess, then either the fail action or dataProcess and success, then
 * finalAction. The block wires a roomAddress call for the given project, parent and type, and
 * posts the type paired with the resulting list, or with null on failure, to station_address
 * instead of room_address.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.data.net.core.TSLAPI

suspend fun stationAddressRequest(callBackMgr: CallBackManager<List<RoomAddr>?>) {
    val d = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (d is BaseResponse<*>) {
        // When handleError returns true, oriProcess still sees the response, then the fail path
        // runs, then finalAction.
        if (RequestConfig.errorHandler.handleError(d)) {
            callBackMgr.oriProcess(d as BaseResponse<List<RoomAddr>?>)
            callBackMgr.failAction(RuntimeException(d.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val o = callBackMgr.oriProcess(d as BaseResponse<List<RoomAddr>?>)
            val list = o.run {
                // Casting data to Any? allows the comparison with the string "null"; such a value
                // counts as no data, so success receives null.
                if (data != null && (data as Any?) != "null") data else null
            }
            val processed = list?.run { callBackMgr.dataProcess(this) }
            callBackMgr.successAction(processed, false)
            callBackMgr.finalAction()
        }
    } else {
        callBackMgr.successAction(d as List<RoomAddr>, false)
        callBackMgr.finalAction()
    }
}

class StationAddressRequest(private val projectId: Int, private val parentId: Int, private val  type:String, private val viewModel: RoomViewModel):(CallBackManager.Builder<List<RoomAddr>>)->Unit{
    override fun invoke(builder: CallBackManager.Builder<List<RoomAddr>>) {
        builder.onCall {
            TSLAPI.roomAddress(projectId,parentId,type)
        }
        builder.onSuccess { result, _ ->
            viewModel.station_address.postValue(type to result)
        }
        builder.onFail {
            viewModel.station_address.postValue(type to null)
        }
    }
}
