/*
 * Configures a CallBackManager builder for one page of station records: StationRecordCall performs
 * the request, and both outcomes post to the view model's station_record, with failure posting
 * null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationRecord
import com.garneto.main.data.net.core.CallBackManager

/**
 * 站点记录请求
 */
class StationRecordRequest(
    private val projectId: Int,
    private val page: Int,
    private val viewModel: RoomViewModel
) : (CallBackManager.Builder<List<StationRecord>>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<List<StationRecord>>) {
        doRequest.onCall(StationRecordCall(projectId, page))
        doRequest.onSuccess(StationRecordOnSuccess(viewModel))
        doRequest.onFail(StationRecordOnFail(viewModel))
    }
}
