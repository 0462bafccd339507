/*
 * Success callback that forwards the loaded meeting detail, even a null one, to RoomViewModel's
 * meet_dtl; postValue lets it be called from any thread.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.response.MeetingDetailResponse

/**
 * Posts the loaded detail to meet_dtl; the cache flag is ignored.
 */
class MeetDtlSuccess(private val viewModel: RoomViewModel) : (MeetingDetailResponse?, Boolean) -> Unit {
    override fun invoke(data: MeetingDetailResponse?, isCache: Boolean) {
        viewModel.meet_dtl.postValue(data)
    }
}
