/*
 * Sends invite requests through TSLAPI.generateAKey: invite turns the outcome into InviteEvent
 * events, while invite_community posts the raw response to LiveData.
 */
package com.garneto.main.ui.invite.pub

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import okhttp3.RequestBody

class InviteViewModel :BaseEventViewModel() {

    /**
     * Holds the latest raw response from invite_community; postValue lets it be updated from any
     * thread, including the request callback.
     */
    val invite_community = MutableLiveData<BaseResponse<Empty>>()

    /*
    *发送邀请，结果以事件形式通知
     */
    fun invite(requestBody: RequestBody) {
        doRequest<Empty> {
            onCall { TSLAPI.generateAKey(requestBody) }
            onSuccess { _,_ ->
                postEvent(InviteEvent.InviteSuccess)
            }
            onFail { postEvent(InviteEvent.InviteFail(it.message)) }
        }
    }

    /*
    *邀请加入圈子，原始响应发布到 invite_community
     */
    fun invite_community(requestBody: RequestBody) {
        doRequest<Empty> {
            onCall { TSLAPI.generateAKey(requestBody) }
            // Posts the response, then returns it unchanged from the lambda; unlike invite, no
            // failure handler is set here.
            onProceedOriginData {
                invite_community.postValue(it)
                it
            }
        }
    }
}
