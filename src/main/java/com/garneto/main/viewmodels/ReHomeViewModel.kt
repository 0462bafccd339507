package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.AppFunctionItem
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.ktdomain.FresherInfo
import com.garneto.main.data.ktdomain.FuncSortItem
import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.MsgInfo
import com.garneto.main.data.ktdomain.MyProperty
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.PrivacyUpdate
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.YunType
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.RetrofitManager
import com.garneto.main.data.net.core.doRequest
import kotlinx.coroutines.launch

/**
 * Each LiveData holds the latest result of the request of the same name; observers read it, and a
 * null value on several of them marks a failed request.
 */
class ReHomeViewModel : BaseViewModel() {

    val banner = MutableLiveData<List<ReHomeEntity>>()
    val unread_msg = MutableLiveData<MsgInfo>()
    val meet_msg = MutableLiveData<List<MeetMsg>>()
    val projectList = MutableLiveData<List<RoomProject>>()
    val user_permission = MutableLiveData<List<PermissionItem>>()
    val app_functions = MutableLiveData<List<AppFunctionItem>>()
    val app_functions_all = MutableLiveData<List<FuncSortItem>>()
    val keyList = MutableLiveData<List<KeyBean>>()
    val ai_keys = MutableLiveData<List<AiKey>>()
    val fresher_check = MutableLiveData<FresherInfo>()
    val yun_types = MutableLiveData<List<YunType>>()
    val bind_records = MutableLiveData<BindRecord>()
    val main_list = MutableLiveData<List<MainItem>>()
    val myProterty = MutableLiveData<BaseResponse<MyProperty>>()
    val siginIn = MutableLiveData<BaseResponse<Empty>>()
    val stuff_read = MutableLiveData<Empty>()
    val privacy_update = MutableLiveData<PrivacyUpdate>()


    private fun allKeys() = doRequest<List<KeyBean>> {
        onCall { RetrofitManager.service.allKeys() }
        onSuccess { keyList.value = it }
        onFail { keyList.value = null }
    }

    /**
     * When no project id is given, 9152 is sent; main_list and app_functions_all use the same
     * default.
     */
    fun app_functions(projectId: Int = 9152, projectName: String? = null) = doRequest<List<AppFunctionItem>> {
        onCall { RetrofitManager.service.app_functions(projectId, projectName) }
        onSuccess { app_functions.value = it }
    }

    fun app_functions_all(projectId: Int = 9152, projectName: String? = null) = doRequest<List<FuncSortItem>> {
        onCall { RetrofitManager.service.app_functions_all(projectId, projectName) }
        onSuccess { app_functions_all.value = it }
    }

    fun familyKeys() = doRequest<List<FamilyKey>> {
        onCall { RetrofitManager.service.familyKeys() }
        // Family keys are converted to AiKey here, so observers of ai_keys never see FamilyKey.
        onSuccess { ai_keys.value = it.map { key -> key.toAiKey() } }
        // A failed request leaves ai_keys unchanged, keeping the last list shown.
        onFail { }
    }

    fun banner() = doRequest<List<ReHomeEntity>> {
        onCall { RetrofitManager.service.banner() }
        onSuccess { banner.value = it }
        onFail { banner.value = null }
    }

    fun bind_records(page: Int) = doRequest<BindRecord> {
        onCall { RetrofitManager.service.bind_records(page) }
        onSuccess { bind_records.value = it }
    }

    /**
     * Only sends the scan parameters; the response is not stored in any LiveData.
     */
    fun device_upload(ble: BleParams) = doRequest<Any> {
        onCall { RetrofitManager.service.device_upload(ble) }
    }

    fun fresher_check() = doRequest<FresherInfo> {
        onCall { RetrofitManager.service.fresher_check() }
        onSuccess { fresher_check.value = it }
        onFail { fresher_check.value = null }
    }

    fun getMyProperty() = doRequest<MyProperty> {
        onCall { RetrofitManager.service.getMyProperty() }
        // Unlike onSuccess, this posts the whole BaseResponse, so observers also see the response
        // wrapper for a failed request.
        onProceedOriginData { myProterty.value = it }
    }

    fun main_list(projectId: Int = 9152, projectName: String? = null) = doRequest<List<MainItem>> {
        onCall { RetrofitManager.service.main_list(projectId, projectName) }
        onSuccess { main_list.value = it }
    }

    /**
     * The date is taken once, when the call is made, so a retried or slow request still asks for
     * that day's meetings.
     */
    fun meet_msg() {
        val date = DateTimeUtil.dateToNormal()
        doRequest<List<MeetMsg>> {
            onCall { RetrofitManager.service.meet_msg(date) }
            onSuccess { meet_msg.value = it }
        }
    }

    fun privacy_update() = doRequest<PrivacyUpdate> {
        onCall { RetrofitManager.service.privacy_update() }
        onSuccess { privacy_update.value = it }
        // A failed request leaves privacy_update unchanged.
        onFail { }
    }

    fun siginIn() = doRequest<Empty> {
        onCall { RetrofitManager.service.siginIn() }
        // Posts the full response as getMyProperty does, so observers can tell success from
        // failure themselves.
        onProceedOriginData { siginIn.value = it }
    }

    /**
     * The ids are sent together in one request; stuff_read receives the empty result on success.
     */
    fun stuff_read(ids: ArrayList<Int>) = doRequest<Empty> {
        onCall { RetrofitManager.service.stuff_read(ids) }
        onSuccess { stuff_read.value = it }
    }

    fun unread_msg() = doRequest<MsgInfo> {
        onCall { RetrofitManager.service.unread_msg() }
        onSuccess { unread_msg.value = it }
        onFail { unread_msg.value = null }
    }

    fun user_permission() = doRequest<List<PermissionItem>> {
        onCall { RetrofitManager.service.user_permission() }
        onSuccess { user_permission.value = it }
        onFail { user_permission.value = null }
    }

    fun yun_types() = doRequest<List<YunType>> {
        onCall { RetrofitManager.service.yun_types() }
        onSuccess { yun_types.value = it }
    }


    /**
     * 获取项目列表
     */
    fun getProjectList_2() = doRequest<List<RoomProject>> {
        onCall { RetrofitManager.service.getProjectList() }
        onSuccess { projectList.value = it }
        // Failure and no network both post null, so observers handle the missing list in one
        // place.
        onFail { projectList.value = null }
        onNoNet { projectList.value = null }
    }

    fun initBle() {
        viewModelScope.launch {
            // The search started next reports its key results into keyList, which allKeys also
            // fills from the server.
            TSLBleManager.observeOn(keyList)
            // Each search callback refreshes the family keys, so ai_keys is rebuilt after every
            // scan result.
            TSLBleManager.startSearch { familyKeys() }
            // Runs after the search has been started, so a key list can reach keyList from either
            // source.
            allKeys()
        }
    }
}
