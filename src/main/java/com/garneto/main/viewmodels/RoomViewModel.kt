/*
 * Loads and submits meeting-room and workstation data for a UI through MutableLiveData fields, one
 * field per kind of result. Each public method starts a network call through doRequest, either as
 * an inline block (meet_create, meet_dtl, projects) or by handing this view model to a request
 * object that receives the result. A caller observes the matching field and then calls the method.
 * Methods share no state besides these fields and can be called in any order.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData

import com.garneto.main.data.ktdomain.MeetCreateParams
import com.garneto.main.data.ktdomain.MeetListItem
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.data.ktdomain.MeetSelectDict
import com.garneto.main.data.ktdomain.MeetTimeLine
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.StationItem
import com.garneto.main.data.ktdomain.StationOrder
import com.garneto.main.data.ktdomain.StationRecord
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.response.MeetingDetailResponse

class RoomViewModel : BaseViewModel() {
    val projects: MutableLiveData<List<RoomProject>> = MutableLiveData()
    val meet_select_dicts: MutableLiveData<MeetSelectDict> = MutableLiveData()
    val meet_list: MutableLiveData<List<MeetListItem>> = MutableLiveData()
    val meet_time_line: MutableLiveData<List<MeetTimeLine>> = MutableLiveData()
    val meet_organization:MutableLiveData<List<MeetOrganization>> = MutableLiveData()
    /**
     * Receives the whole BaseResponse, not just its data, so observers can inspect the response
     * envelope as well as the payload.
     */
    val meet_create: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    //创建会议响应liveData
    val meetCreate: MutableLiveData<Any> by lazy { MutableLiveData() }
    /**
     * Holds a String paired with a list that may be null, so observers must handle a null list.
     */
    val room_address: MutableLiveData<Pair<String, List<RoomAddr>?>> = MutableLiveData()
    val station_address: MutableLiveData<Pair<String, List<RoomAddr>?>> = MutableLiveData()
    val station_list: MutableLiveData<List<StationItem>> = MutableLiveData()
    val order_station:MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val meet_msg:MutableLiveData<List<MeetMsg>> = MutableLiveData()
    val meet_dtl:MutableLiveData<MeetingDetailResponse> = MutableLiveData()
    val cancel_meet:MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val station_record:MutableLiveData<List<StationRecord>> = MutableLiveData()
    val cancel_station:MutableLiveData<BaseResponse<Any>> = MutableLiveData()

    /**
     * Both ids are passed unchanged to CancelMeetBlock, together with this view model.
     */
    fun cancel_meet(project_id: Int, meet_id: Int) {
        doRequest(CancelMeetBlock(project_id, meet_id, this))
    }

    fun cancel_station(project_id: Int, station_id: String) {
        doRequest(CancelStationBlock(project_id, station_id, this))
    }

    /**
     * 创建会议
     */
    fun meet_create(meetParams: MeetCreateParams) {
        doRequest<Any> {
            onCall {
                TSLAPI.createMeet(meetParams.toJsonBody())
            }
            // Runs on the raw response. It posts the response to meet_create and then returns the
            // same response as the block's result.
            onProceedOriginData {
                meet_create.postValue(it)
                it
            }
        }
    }

    /**
     * 获取会议详情
     */
    fun meet_dtl(project_id: Int, meet_id: String) {
        doRequest<MeetingDetailResponse> {
            onCall {
                // The Int project id is converted to a String here, because the detail call takes
                // both ids as strings.
                TSLAPI.getConferenceDetail(project_id.toString(), meet_id)
            }
            onSuccess { data, _ ->
                meet_dtl.postValue(data)
            }
        }
    }

    /**
     * Sends only non-default filters. For example, meet_list(3, "a", "x", number = 10) sends
     * projectId=3, name="a", orderField="x", mostPerson=10. A zero number or space_id, or an empty
     * device, is omitted rather than sent.
     */
    fun meet_list(project_id: Int, name: String, auto: String, number: Int = 0, device: String = "", space_id: Int = 0) {
        val pairs= mutableListOf<Pair<String,Any>>()
        pairs.add("projectId" to  project_id)
        pairs.add("name" to  name)
        pairs.add("orderField" to  auto)
        // optional filters are only sent when set
        if (number!=0){
            pairs.add("mostPerson" to  number)
        }
        if (space_id!=0){
            pairs.add("spaceId" to  space_id)
        }
        if (device!=""){
            pairs.add("deviceRequire" to  device)
        }
        // The mutable list is copied into a new ArrayList before it is given to MeetListRequest.
        doRequest(MeetListRequest(ArrayList(pairs), this))
    }

    fun meet_msg(project_id: Int,page:Int) {
        doRequest(getMeetMsgRequest(project_id, page))
    }

    fun meet_organization(project_id: Int) {
        doRequest(getMeetOrganizationRequest(project_id))
    }

    fun meet_select_dict(project_id: Int) {
        doRequest(MeetSelectDictRequest(project_id, this))
    }

    fun meet_time_line(projectId: Int,room_id:Int,date:String) {
        doRequest(MeetTimeLineRequest(projectId, room_id, date, this))
    }

    fun order_station(params: StationOrder) {
        doRequest(OrderStationSetup(params, this))
    }

    fun projects() {
        doRequest<List<RoomProject>> {
            // The call step invokes a fresh ProjectsCall. The success and fail handlers each get
            // this view model.
            onCall { ProjectsCall().invoke() }
            onSuccess(ProjectsSuccessHandler(this@RoomViewModel))
            onFail(ProjectsFailHandler(this@RoomViewModel))
        }
    }

    fun room_address(project_id: Int, type: String, parent_id: Int = 0) {
        // Arguments are passed in the order project_id, parent_id, type, which differs from the
        // parameter order of this method.
        doRequest(RoomAddressBlock(project_id, parent_id, type, this))
    }

    fun station_address(project_id: Int, type: String, parent_id: Int = 0) {
        // Passes the same argument order as room_address, and parent_id also defaults to 0.
        doRequest(StationAddressRequest(project_id, parent_id, type, this))
    }

    fun station_list(project_id: Int, space_id: Int, start_time: String, end_time: String) {
        // The start and end times go through as given strings, with no checking or formatting
        // here.
        doRequest(StationListRequest(project_id, space_id, start_time, end_time, this))
    }

    /**
     * The page number is passed through unchanged to StationRecordRequest.
     */
    fun station_record(project_id: Int, page: Int) {
        doRequest(StationRecordRequest(project_id, page, this))
    }


}
