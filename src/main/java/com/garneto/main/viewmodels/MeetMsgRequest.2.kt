package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.MeetParam
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

/**
 * Returns a builder block; each call captures projectId and page, so the request is rebuilt per
 * page. Failure posts null rather than leaving the previous page.
 */
fun RoomViewModel.getMeetMsgRequest(projectId:Int, page:Int) : CallBackManager.Builder<List<MeetMsg>>.() -> Unit  = {
    this.onCall {
        // Page size is fixed at 10; page numbering follows whatever the caller passes.
        val param = MeetParam(way = "owner",projectId = "$projectId",pageNum = page,pageSize = 10)
        TSLAPI.meetMsg(param.toJsonBody())
    }
    this.onSuccess { data, _ ->
        meet_msg.postValue(data);
    }
    this.onFail {
        meet_msg.postValue(null);
    }
}
