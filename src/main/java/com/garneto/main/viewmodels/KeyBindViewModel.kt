/*
 * Loads guest records, region levels, bindable villages and their sub-levels, and sends bind,
 * cancel, delete and guest actions through TSLAPI. Each result is exposed through a LiveData
 * property that shares its name with the function that fills it. Every function builds one
 * doRequest: onCall supplies the API call, then onSuccess stores the parsed data, or
 * onProceedOriginData stores the whole BaseResponse for action calls, and onFail stores null or an
 * empty marker. Screens observe a property and then call its function, and each new response
 * replaces the previous value rather than adding to it.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.GuestItem
import com.garneto.main.data.ktdomain.GuestRecord
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.ktdomain.BindVillageDtl
import com.garneto.main.data.ktdomain.GuestCreate
import com.garneto.main.data.ktdomain.GuestDtl
import com.garneto.main.data.ktdomain.VillageBindData
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class KeyBindViewModel : BaseViewModel() {

    val guest_list = MutableLiveData<List<GuestItem>?>()
    /**
     * Requests pages of 10 items, with page sent as pageNum. Each result replaces the list, so
     * pages do not accumulate here. A success with a null body posts null.
     */
    fun guest_list(page:Int) = doRequest<GuestRecord> {
        onCall {
            TSLAPI.guestList(jsonBodyOf("pageSize" to 10, "pageNum" to page))
        }
        onSuccess { t, _ ->
            guest_list.postValue(t?.records)
        }
        onFail {
            // A list that already has entries is cleared; otherwise it stays null
            if (guest_list.value.isNullOrEmpty())
                guest_list.postValue(null)
            else
                guest_list.postValue(listOf())
        }
    }
    val provinces = MutableLiveData<List<ProvinceData>?>()
    /**
     * Calls the same endpoint that cities and areas use, here with the fixed code "0". The isCache
     * flag is ignored, so cached and fresh results are posted alike.
     */
    fun provinces() = doRequest<List<ProvinceData>> {
        onCall {
            TSLAPI.provinces("0")
        }
        onSuccess { t, isCache ->
            provinces.postValue(t)
        }
        // On failure, data already loaded is kept and only a toast appears, using the error
        // message or the fallback text. Null is posted only when nothing was loaded yet.
        onFail {
            if (provinces.value != null)
                ToastUtil.toast(it.message ?: "请求失败")
            else
                provinces.postValue(null)
        }
    }

    /**
     * Each LiveData below holds the latest result of the request of the same name, and every
     * request sets it to null on failure, so observers must treat null as a failed load.
     */
    val cities: MutableLiveData<List<ProvinceData>> = MutableLiveData()
    val areas: MutableLiveData<List<ProvinceData>> = MutableLiveData()
    val city_info: MutableLiveData<ProvinceData> = MutableLiveData()
    val bind_records: MutableLiveData<BindRecord> = MutableLiveData()
    val area_projects: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val villages: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val buildings: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val units: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val houses: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val village_dtl: MutableLiveData<BindVillageDtl> = MutableLiveData()
    val cancel_bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val delete_bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_create: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_dtl: MutableLiveData<GuestDtl> = MutableLiveData()
    val guest_delete: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_cancel: MutableLiveData<BaseResponse<Any>> = MutableLiveData()

    fun area_projects(areaCode: String) {
        doRequest<List<VillageItem>> {
            onCall { TSLAPI.areaProjects(areaCode) }
            // Assigning .value, as this and the other data handlers do, is valid only if doRequest
            // runs its callbacks on the main thread, since LiveData's setValue requires that.
            // postValue, used by guest_list, provinces and the action handlers, may be called from
            // any thread.
            onSuccess { t, _ -> area_projects.value = t }
            onFail { area_projects.value = null }
        }
    }

    /**
     * areas and cities call the same endpoint with the caller's code but store into separate
     * LiveData, so two region levels can be held at once.
     */
    fun areas(areaCode: Int) {
        doRequest<List<ProvinceData>> {
            onCall { TSLAPI.provinces(areaCode.toString()) }
            onSuccess { t, _ -> areas.value = t }
            onFail { areas.value = null }
        }
    }

    fun bind_records(page: Int) {
        doRequest<BindRecord> {
            // Sends the page under the key "page" with no page size, unlike guest_list, which
            // sends pageNum and pageSize.
            onCall { TSLAPI.bindRecords(jsonBodyOf("page" to page)) }
            onSuccess { t, _ -> bind_records.value = t }
            onFail { bind_records.value = null }
        }
    }

    fun bind_village(params: VillageBindData) {
        doRequest<Any> {
            onCall { TSLAPI.bindVillage(params.toJsonBody()) }
            // Posts the whole BaseResponse, not only its data, so observers can read the outcome
            // of the action. The lambda returns the response unchanged so doRequest continues with
            // it.
            onProceedOriginData { bind_village.postValue(it); it }
            onFail { bind_village.value = null }
        }
    }

    fun cancel_bind_village(id: Int) {
        doRequest<Any> {
            onCall { TSLAPI.cancelBindVillage(jsonBodyOf("id" to id)) }
            onProceedOriginData { cancel_bind_village.postValue(it); it }
            onFail { cancel_bind_village.value = null }
        }
    }

    fun cities(areaCode: Int) {
        doRequest<List<ProvinceData>> {
            onCall { TSLAPI.provinces(areaCode.toString()) }
            onSuccess { t, _ -> cities.value = t }
            onFail { cities.value = null }
        }
    }

    fun city_info(areaCode: Int) {
        doRequest<ProvinceData> {
            // Uses the cities endpoint, which yields a single ProvinceData for the code rather
            // than a list.
            onCall { TSLAPI.cities(areaCode.toString()) }
            onSuccess { t, _ -> city_info.value = t }
            onFail { city_info.value = null }
        }
    }

    fun delete_bind_village(id: Int) {
        doRequest<Any> {
            onCall { TSLAPI.deleteBindVillage(jsonBodyOf("id" to id)) }
            onProceedOriginData { delete_bind_village.postValue(it); it }
            onFail { delete_bind_village.value = null }
        }
    }

    fun guest_cancel(recordId: Int) {
        doRequest<Any> {
            onCall { TSLAPI.guestCancel(jsonBodyOf("recordId" to recordId)) }
            onProceedOriginData { guest_cancel.postValue(it); it }
            onFail { guest_cancel.value = null }
        }
    }

    fun guest_create(params: GuestCreate) {
        doRequest<Any> {
            // The helper gets the parameters and this view model, and is invoked on the request
            // builder so it can register its own call and handlers before onFail is added below.
            KeyBindViewModelGuestCreate(params, this@KeyBindViewModel)(this)
            onFail { guest_create.value = null }
        }
    }

    fun guest_delete(recordId: Int) {
        doRequest<Any> {
            onCall { guestDeleteCall(recordId) }
            // Response handling is passed to a helper holding this view model, in place of the
            // inline posting used by the other action calls.
            onProceedOriginData(KeyBindViewModelGuestDeleteProcess(this@KeyBindViewModel))
            onFail { guest_delete.value = null }
        }
    }

    fun guest_dtl(recordId: Int) {
        doRequest<GuestDtl> {
            onCall { TSLAPI.guestDtl(jsonBodyOf("recordId" to recordId)) }
            onSuccess { t, _ -> guest_dtl.value = t }
            onFail { guest_dtl.value = null }
        }
    }

    fun village_dtl(id: Int) {
        doRequest<BindVillageDtl> {
            onCall { TSLAPI.bindVillageDtl(jsonBodyOf("id" to id)) }
            onSuccess { t, _ -> village_dtl.value = t }
            onFail { village_dtl.value = null }
        }
    }

    // type selects the level that is loaded: village, building, unit or house
    fun village_level(project_id: String, type: Int = 1) {
        doRequest<List<VillageItem>> {
            onCall { TSLAPI.villagesLevel(jsonBodyOf("project_id" to project_id, "type" to type)) }
            // The same type picks the target on success and on failure, so a failed building load
            // clears buildings and leaves villages as they were.
            onSuccess { t, _ -> levelData(type).value = t }
            onFail { levelData(type).value = null }
        }
    }

    /**
     * Maps 1, 2 and 3 to villages, buildings and units. Any other value, such as 0 or 4, falls
     * through to houses, so an out-of-range type fills houses.
     */
    private fun levelData(type: Int): MutableLiveData<List<VillageItem>> = when (type) {
        1 -> villages
        2 -> buildings
        3 -> units
        else -> houses
    }
}
