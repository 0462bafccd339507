/*
 * Configures a CallBackManager builder for the station list: the call step runs stationListCall
 * with the stored project, space and time range, and success and failure go to handlers built on
 * the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationItem
import com.garneto.main.data.net.core.CallBackManager

/**
 * 站点列表请求
 */

class StationListRequest(
    private val projectId: Int,
    private val spaceId: Int,
    private val startTime: String,
    private val endTime: String,
    private val viewModel: RoomViewModel
) : (CallBackManager.Builder<List<StationItem>>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<List<StationItem>>) {
        doRequest.onCall { stationListCall(projectId, spaceId, startTime, endTime) }
        doRequest.onSuccess(StationListSuccess(viewModel))
        doRequest.onFail(StationListFail(viewModel))
    }
}
