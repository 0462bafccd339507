/*
 * Wires the meeting-detail request into a CallBackManager builder: MeetDtlCall receives the
 * project and meet ids, and MeetDtlSuccess receives the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.response.MeetingDetailResponse

class MeetDtlRequest(
    private val projectId: Int,
    private val meetId: String,
    private val viewModel: RoomViewModel
) : (CallBackManager.Builder<MeetingDetailResponse>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<MeetingDetailResponse>) {
        builder.onCall(MeetDtlCall(projectId, meetId))
        builder.onSuccess(MeetDtlSuccess(viewModel))
        // Failure posts null to meet_dtl.
        builder.onFail { viewModel.meet_dtl.postValue(null) }
    }
}
