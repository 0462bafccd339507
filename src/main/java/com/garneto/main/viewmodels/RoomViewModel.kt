package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.ktdomain.MeetCreateParams
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.response.MeetingDetailResponse

class RoomViewModel: BaseAPIVM() {

    //创建会议响应liveData
    val meetCreate: MyBaseLiveData<Any> by lazy { MyBaseLiveData() }

    /**
     * 创建会议
     */
    fun meet_create(meetParams: MeetCreateParams) {
        doRequest<Any> {
            onCall {
                TSLAPI.createMeet(meetParams.toJsonBody())
            }
            // The whole response is posted, not just its data, and the callback's return value is
            // passed on, so observers of meet_create see server error codes as well.
            onProceedOriginData {
                meet_create.postValue(it)
                it
            }
        }
    }
    /**
     * Same name as the method, told apart by use; meetCreate is a separate LiveData that nothing
     * here fills.
     */
    val meet_create by lazy {
        MutableLiveData<BaseResponse<Any>?>()
    }

    /**
     * 获取会议详情
     */
    fun meet_dtl(project_id: Int, meet_id: String) {
        doRequest<MeetingDetailResponse> {
            onCall {
                TSLAPI.getConferenceDetail(project_id.toString(), meet_id)
            }
            // Fires only on success; a failed request posts nothing here.
            onSuccess { data, _ ->
                meet_dtl.postValue(data)
            }
        }
    }
    val meet_dtl by lazy {
        MutableLiveData<MeetingDetailResponse?>()
    }

}
