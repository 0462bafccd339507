package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.GuestRecord
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class KeyBindViewModel : BaseViewModel() {

    /**
     * Null means the request failed with nothing loaded. An empty list means it failed after
     * entries were already shown.
     */
    val guest_list = MutableLiveData<List<GuestRecord>?>()
    fun guest_list(page:Int) = doRequest<GuestRecord> {
        onCall {
            // Pages hold 10 records each, and the caller picks which page to load.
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
    fun provinces() = doRequest<List<ProvinceData>> {
        onCall {
            TSLAPI.provinces("0")
        }
        onSuccess { t, isCache ->
            provinces.postValue(t)
        }
        onFail {
            // Once provinces are loaded, a failure keeps them and only shows a toast. Before that,
            // null is posted so observers still receive the failure.
            if (provinces.value != null)
                ToastUtil.toast(it.message ?: "请求失败")
            else
                provinces.postValue(null)
        }
    }
}
