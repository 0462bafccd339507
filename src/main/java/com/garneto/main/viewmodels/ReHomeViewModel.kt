/*
 * Holds the home screen's server data in one LiveData field per endpoint and loads each one
 * through doRequest. Every loader sends a TSLAPI call and, on success, writes the result into its
 * matching field for the UI to observe. Some loaders set their field to null on failure, while
 * others leave the old value in place. initBle ties the Bluetooth manager to keyList and then
 * starts the calls that fill keyList and ai_keys.
 */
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
import com.garneto.main.data.ktdomain.MeetParam
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.toJsonBody
import org.json.JSONArray
import kotlinx.coroutines.launch

class ReHomeViewModel : BaseViewModel() {

    val banner = MutableLiveData<List<ReHomeEntity>>()
    val unread_msg = MutableLiveData<MsgInfo>()
    val meet_msg = MutableLiveData<List<MeetMsg>>()
    val projectList = MutableLiveData<List<RoomProject>>()
    val user_permission = MutableLiveData<List<PermissionItem>>()
    val app_functions = MutableLiveData<List<AppFunctionItem>>()
    val app_functions_all = MutableLiveData<List<FuncSortItem>>()
    /**
     * Filled only by allKeys and reset to null when that request fails; initBle hands this same
     * instance to TSLBleManager.observeOn.
     */
    val keyList = MutableLiveData<List<KeyBean>>()
    /**
     * Filled by familyKeys, which turns each FamilyKey into an AiKey with toAiKey.
     */
    val ai_keys = MutableLiveData<List<AiKey>>()
    val fresher_check = MutableLiveData<FresherInfo>()
    val yun_types = MutableLiveData<List<YunType>>()
    val bind_records = MutableLiveData<BindRecord>()
    val main_list = MutableLiveData<List<MainItem>>()
    /**
     * Stores the whole BaseResponse rather than just its data, because getMyProperty writes it
     * from onProceedOriginData; siginIn below works the same way.
     */
    val myProterty = MutableLiveData<BaseResponse<MyProperty>>()
    val siginIn = MutableLiveData<BaseResponse<Empty>>()
    val stuff_read = MutableLiveData<Empty>()
    val privacy_update = MutableLiveData<PrivacyUpdate>()


    /**
     * Private and called only from initBle.
     */
    private fun allKeys() = doRequest<List<KeyBean>> {
        onCall { TSLAPI.getAllKeys() }
        onSuccess { it, _ -> keyList.value = it }
        onFail { keyList.value = null }
    }

    /**
     * Only projectId goes into the request body; projectName is not read here. app_functions_all
     * and main_list take the same parameters.
     */
    fun app_functions(projectId: Int = 9152, projectName: String? = null) = doRequest<List<AppFunctionItem>> {
        onCall { TSLAPI.appFunctionItems(jsonBodyOf("projectId" to projectId)) }
        onSuccess { it, _ -> app_functions.value = it }
    }

    fun app_functions_all(projectId: Int = 9152, projectName: String? = null) = doRequest<List<FuncSortItem>> {
        onCall { TSLAPI.appFunctionAllItems(jsonBodyOf("projectId" to projectId)) }
        onSuccess { it, _ -> app_functions_all.value = it }
    }

    fun familyKeys() = doRequest<List<FamilyKey>> {
        onCall { TSLAPI.familyKeys(jsonBodyOf()) }
        onSuccess { it, _ -> ai_keys.value = it.map { key -> key.toAiKey() } }
        // An empty failure handler, so a failed call leaves ai_keys holding its previous list
        // instead of null.
        onFail { }
    }

    fun banner() = doRequest<List<ReHomeEntity>> {
        onCall { TSLAPI.banners() }
        onSuccess { it, _ -> banner.value = it }
        onFail { banner.value = null }
    }

    fun bind_records(page: Int) = doRequest<BindRecord> {
        // The page size is fixed at 10, so page 2 asks the server for items 11 to 20.
        onCall { TSLAPI.bindRecords(jsonBodyOf("pageNum" to page, "pageSize" to 10)) }
        onSuccess { it, _ -> bind_records.value = it }
    }

    /**
     * No success handler is set, so nothing from the response is published.
     */
    fun device_upload(ble: BleParams) = doRequest<Any> {
        onCall { TSLAPI.deviceUpload(ble.toJsonBody()) }
    }

    fun fresher_check() = doRequest<FresherInfo> {
        onCall { TSLAPI.fresherCheck() }
        onSuccess { it, _ -> fresher_check.value = it }
        onFail { fresher_check.value = null }
    }

    /**
     * Runs once the experience project has been created (FresherFragment's "去体验"): reloads the
     * project list so the home page switches to the new project.
     */
    fun join_fresher() = getProjectList_2()

    fun getMyProperty() = doRequest<MyProperty> {
        onCall { TSLAPI.getMyProperty() }
        // The handler writes the full response to myProterty and then returns it unchanged to
        // doRequest.
        onProceedOriginData { myProterty.value = it; it }
    }

    fun main_list(projectId: Int = 9152, projectName: String? = null) = doRequest<List<MainItem>> {
        // projectId is passed both as a separate argument and inside the JSON body.
        onCall { TSLAPI.mainList(projectId, jsonBodyOf("projectId" to projectId)) }
        onSuccess { it, _ -> main_list.value = it }
    }

    fun meet_msg() {
        // The date is read once so that both bounds fall on the same day: a date D gives the range
        // "D 00:00:00" to "D 23:59:59".
        val date = DateTimeUtil.dateToNormal()
        doRequest<List<MeetMsg>> {
            onCall { TSLAPI.meetMsg(MeetParam("$date 00:00:00", "$date 23:59:59").toJsonBody()) }
            onSuccess { it, _ -> meet_msg.value = it }
        }
    }

    fun privacy_update() = doRequest<PrivacyUpdate> {
        onCall { TSLAPI.privacyUpdate() }
        onSuccess { it, _ -> privacy_update.value = it }
        onFail { }
    }

    fun siginIn() = doRequest<Empty> {
        onCall { TSLAPI.signIn(jsonBodyOf()) }
        onProceedOriginData { siginIn.value = it; it }
    }

    fun stuff_read(ids: ArrayList<Int>) = doRequest<Empty> {
        // Wrapping ids in a JSONArray makes the body carry a JSON array; an empty list is sent as
        // [].
        onCall { TSLAPI.stuffRead(jsonBodyOf("ids" to JSONArray(ids))) }
        onSuccess { it, _ -> stuff_read.value = it }
    }

    fun unread_msg() = doRequest<MsgInfo> {
        onCall { TSLAPI.unreadMsg() }
        onSuccess { it, _ -> unread_msg.value = it }
        // Observers must handle null here, since any failure clears the unread message info.
        onFail { unread_msg.value = null }
    }

    fun user_permission() = doRequest<List<PermissionItem>> {
        onCall { TSLAPI.userPermission() }
        onSuccess { it, _ -> user_permission.value = it }
        onFail { user_permission.value = null }
    }

    fun yun_types() = doRequest<List<YunType>> {
        onCall { TSLAPI.yunTypes(jsonBodyOf()) }
        onSuccess { it, _ -> yun_types.value = it }
    }


    /**
     * 获取项目列表
     */
    fun getProjectList_2() = doRequest<List<RoomProject>> {
        onCall { TSLAPI.projects() }
        onSuccess { it, _ -> projectList.value = it }
        onFail { projectList.value = null }
        // Unlike the other loaders, a missing network also clears projectList, so observers see
        // null in both the failure case and the no-network case.
        onNoNet { projectList.value = null }
    }

    fun initBle() {
        // First registers keyList with the BLE manager, then starts a search whose callback
        // fetches the family keys, then requests all keys.
        viewModelScope.launch {
            TSLBleManager.observeOn(keyList)
            TSLBleManager.startSearch { familyKeys() }
            allKeys()
        }
    }
}
