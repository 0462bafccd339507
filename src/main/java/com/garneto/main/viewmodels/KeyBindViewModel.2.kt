package com.garneto.main.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.garneto.main.data.KeyBindApi
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.ktdomain.BindVillageDtl
import com.garneto.main.data.ktdomain.GuestCreate
import com.garneto.main.data.ktdomain.GuestDtl
import com.garneto.main.data.ktdomain.GuestItem
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.ktdomain.VillageBindData
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.NetErrorHandler
import com.garneto.main.data.net.core.cacheRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each LiveData holds the latest result of the request of the same name, and every request sets it
 * to null on failure, so observers must treat null as a failed load.
 */
class KeyBindViewModel : BaseViewModel() {
    val provinces: MutableLiveData<List<ProvinceData>> = MutableLiveData()
    val cities: MutableLiveData<List<ProvinceData>> = MutableLiveData()
    val areas: MutableLiveData<List<ProvinceData>> = MutableLiveData()
    val city_info: MutableLiveData<ProvinceData> = MutableLiveData()
    /**
     * Holds only the page last requested, and a new page replaces the one before it.
     */
    val bind_records: MutableLiveData<BindRecord> = MutableLiveData()
    val area_projects: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val villages: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val buildings: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val units: MutableLiveData<List<VillageItem>> = MutableLiveData()
    val houses: MutableLiveData<List<VillageItem>> = MutableLiveData()
    /**
     * The mutating calls expose the raw response, so observers read the outcome from it.
     */
    val bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val village_dtl: MutableLiveData<BindVillageDtl> = MutableLiveData()
    val cancel_bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val delete_bind_village: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_create: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_list: MutableLiveData<List<GuestItem>> = MutableLiveData()
    val guest_dtl: MutableLiveData<GuestDtl> = MutableLiveData()
    val guest_delete: MutableLiveData<BaseResponse<Any>> = MutableLiveData()
    val guest_cancel: MutableLiveData<BaseResponse<Any>> = MutableLiveData()

    /**
     * Unlike the other area lookups, this one takes the area code as a String.
     */
    fun area_projects(areaCode: String) {
        doRequest<List<VillageItem>> {
            onCall { KeyBindApi.areaProjects(areaCode) }
            onSuccess { area_projects.value = it }
            onFail { area_projects.value = null }
        }
    }

    fun areas(areaCode: Int) {
        doRequest<List<ProvinceData>> {
            onCall { KeyBindApi.areas(areaCode) }
            onSuccess { areas.value = it }
            onFail { areas.value = null }
        }
    }

    fun bind_records(page: Int) {
        doRequest<BindRecord> {
            onCall { KeyBindApi.bindRecords(page) }
            onSuccess { bind_records.value = it }
            onFail { bind_records.value = null }
        }
    }

    fun bind_village(params: VillageBindData) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.bindVillage(params) }
            onSuccess { bind_village.value = it }
            onFail { bind_village.value = null }
        }
    }

    fun cancel_bind_village(id: Int) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.cancelBindVillage(id) }
            onSuccess { cancel_bind_village.value = it }
            onFail { cancel_bind_village.value = null }
        }
    }

    fun cities(areaCode: Int) {
        doRequest<List<ProvinceData>> {
            onCall { KeyBindApi.cities(areaCode) }
            onSuccess { cities.value = it }
            onFail { cities.value = null }
        }
    }

    fun city_info(areaCode: Int) {
        doRequest<ProvinceData> {
            onCall { KeyBindApi.cityInfo(areaCode) }
            onSuccess { city_info.value = it }
            onFail { city_info.value = null }
        }
    }

    fun delete_bind_village(id: Int) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.deleteBindVillage(id) }
            onSuccess { delete_bind_village.value = it }
            onFail { delete_bind_village.value = null }
        }
    }

    fun guest_cancel(recordId: Int) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.guestCancel(recordId) }
            onSuccess { guest_cancel.value = it }
            onFail { guest_cancel.value = null }
        }
    }

    fun guest_create(params: GuestCreate) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.guestCreate(params) }
            onSuccess { guest_create.value = it }
            onFail { guest_create.value = null }
        }
    }

    fun guest_delete(recordId: Int) {
        doRequest<BaseResponse<Any>> {
            onCall { KeyBindApi.guestDelete(recordId) }
            onSuccess { guest_delete.value = it }
            onFail { guest_delete.value = null }
        }
    }

    fun guest_dtl(recordId: Int) {
        doRequest<GuestDtl> {
            onCall { KeyBindApi.guestDtl(recordId) }
            onSuccess { guest_dtl.value = it }
            onFail { guest_dtl.value = null }
        }
    }

    fun guest_list(page: Int) {
        doRequest<List<GuestItem>> {
            onCall { KeyBindApi.guestList(page) }
            onSuccess { guest_list.value = it }
            onFail { guest_list.value = null }
        }
    }

    fun provinces() {
        doRequest<List<ProvinceData>> {
            onCall { KeyBindApi.provinces() }
            onSuccess { provinces.value = it }
            onFail { provinces.value = null }
        }
    }

    fun village_dtl(id: Int) {
        doRequest<BindVillageDtl> {
            onCall { KeyBindApi.villageDtl(id) }
            onSuccess { village_dtl.value = it }
            onFail { village_dtl.value = null }
        }
    }

    // type selects the level that is loaded: village, building, unit or house
    fun village_level(project_id: String, type: Int = 1) {
        // The same type chooses both the level asked of the server and the LiveData that gets the
        // result, so the two always stay matched.
        doRequest<List<VillageItem>> {
            onCall { KeyBindApi.villageLevel(project_id, type) }
            onSuccess { levelData(type).value = it }
            onFail { levelData(type).value = null }
        }
    }

    /**
     * Only 1 to 3 are mapped explicitly; any other value, including 0 or a negative one, lands in
     * houses.
     */
    private fun levelData(type: Int): MutableLiveData<List<VillageItem>> = when (type) {
        1 -> villages
        2 -> buildings
        3 -> units
        else -> houses
    }
}

// Builds the callbacks, runs the request on the main dispatcher and caches its job.
private inline fun <T> KeyBindViewModel.doRequest(block: CallBackManager.Builder<T>.() -> Unit) {
    // All callbacks are collected before build, so the block must register them here and not
    // later.
    val manager = CallBackManager.Builder<T>().apply(block).build()
    // The upcast to Any lets the LifecycleOwner check compile; with the lifecycle scope the job is
    // cancelled with its owner, otherwise it lives as long as the view model.
    val owner: Any = this
    val scope = if (owner is LifecycleOwner) owner.lifecycleScope else viewModelScope
    // preAction runs synchronously before launch, so it happens before any network work starts.
    manager.preAction()
    // Adding NetErrorHandler to the context routes exceptions from the coroutine to the manager
    // instead of crashing; Dispatchers.Main lets the callbacks set LiveData values directly.
    cacheRequest(manager, scope.launch(NetErrorHandler(manager) + Dispatchers.Main) {
        areaProjectsMain(manager)
    })
}
