/*
 * Fills a CallBackManager builder that fetches the meet timeline for one project, room and date.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetTimeLine
import com.garneto.main.data.net.core.CallBackManager

class MeetTimeLineRequest(
        private val projectId:Int,
        private val room_id:Int,
        private val date:String,
        private val viewModel: RoomViewModel)
    :(CallBackManager.Builder<List<MeetTimeLine>>)->Unit{
    override fun invoke(builder: CallBackManager.Builder<List<MeetTimeLine>>) {
        //api方法(builder的call在IO线程执行)
        builder.onCall{ fetchMeetTimeLine(projectId, room_id, date) }
        // Both outcome handlers are built with the same view model instance.
        builder.onSuccess(MeetTimeLineSuccess(viewModel))
        builder.onFail(MeetTimeLineFailure(viewModel))
    }
}
