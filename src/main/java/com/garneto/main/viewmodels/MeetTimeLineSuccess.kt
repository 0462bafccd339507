/*
 * Success callback posting the timeline list, possibly null, to meet_time_line; isFusion is not
 * used.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetTimeLine

class MeetTimeLineSuccess(private val viewModel: RoomViewModel) : (List<MeetTimeLine>?, Boolean) -> Unit {
    override fun invoke(it: List<MeetTimeLine>?, isFusion: Boolean) {
        viewModel.meet_time_line.postValue(it)
    }
}
