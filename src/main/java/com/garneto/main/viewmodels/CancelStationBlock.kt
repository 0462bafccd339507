/*
 * Configures a request builder to cancel a station, passing the project id as a string and the
 * station id as given, and publishes the raw response on the view model unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

class CancelStationBlock(private val projectId: Int, private val stationId: String, private val viewModel: RoomViewModel):(CallBackManager.Builder<Any>)-> Unit  {
    override fun invoke(callBackMgr: CallBackManager.Builder<Any>) {
        callBackMgr.onCall {
            TSLAPI.cancelStation(
                projectId.toString(),
                stationId
            )
        }
        callBackMgr.onProceedOriginData {
            viewModel.cancel_station.postValue(it)
            it
        }
    }
}
