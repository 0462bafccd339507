/*
 * Loads key data from the network into LiveData fields that the UI observes, and starts Bluetooth
 * searching so the key list can be fetched again. Each fetch runs through doRequest, which wires a
 * call with success and failure handlers. For the key, family-key and key-bag lists, a null result
 * or a failure posts an empty list rather than leaving the old value. device_upload returns a new
 * LiveData for each call instead of using a shared field.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.toJsonBody

import kotlinx.coroutines.launch

class AiEntranceViewModel : BaseViewModel() {
    val keyList = MutableLiveData<List<KeyBean>>()
    val family_keys = MutableLiveData<List<FamilyKey>>()
    val ai_keys = MutableLiveData<List<AiKey>>()
    var target_key: MutableLiveData<AiKey> = MutableLiveData<AiKey>()
    val key_bags = MutableLiveData<List<AuthArea>>()
    val qr_key_info = MutableLiveData<KeyBean>()

    // 1.获取钥匙列表
    private fun allKeys() {
        // Private, so the key list is only filled through initBle.
        doRequest<List<KeyBean>> {
            onCall { TSLAPI.getAllKeys() }
            onSuccess { t, _ ->
                t?.let { keyList.postValue(t) } ?: keyList.postValue(emptyList())
            }
            onFail { keyList.postValue(emptyList()) }
        }
    }

    // 2.查询钥匙信息
    fun family_keys() {
        doRequest<List<FamilyKey>> {
            onCall { TSLAPI.familyKeys(jsonBodyOf()) }
            onSuccess { t, _ ->
                family_keys.postValue(t ?: emptyList())
            }
            onFail { family_keys.postValue(emptyList()) }
        }
    }

    /**
     * 上传钥匙数据
     */
    fun device_upload(ble: BleParams): LiveData<Any?> = MutableLiveData<Any?>().also { done ->
        doRequest<List<KeyBean>> {
            // This block has no failure handler, so a failed upload leaves the returned LiveData
            // without a value.
            onCall { TSLAPI.deviceUpload(ble.toJsonBody()) }
            // The returned LiveData gets a value once the upload succeeds.
            onSuccess { t, _ -> done.postValue(t) }
        }
    }

    // 初始化蓝牙扫描服务
    fun initBle() {
        viewModelScope.launch {
            TSLBleManager.observeOn(keyList)
            // The search is given allKeys as its callback, so the key list can be fetched again
            // while searching.
            TSLBleManager.startSearch { allKeys() }
            TSLBleManager.startSearch(AiEntranceBleListener(this@AiEntranceViewModel))
            // Fetching once straight away means the list loads without waiting for the search.
            allKeys()
        }
    }

    /**
     * 获取授权区域
     */
    fun key_bags() {
        doRequest<List<AuthArea>> {
            onCall { TSLAPI.keyBags() }
            // A null result becomes an empty list before it reaches the handler; no-network and
            // failure both post an empty list directly.
            onSuccess { t, c -> KeyBagsSuccessHandler(this@AiEntranceViewModel)(t ?: emptyList(), c) }
            onNoNet { key_bags.postValue(emptyList()) }
            onFail { key_bags.postValue(emptyList()) }
        }
    }

    /**
     * 处理二维码信息
     */
    fun qr_key_info(deviceCode: String, phone: String) {
        // There is no failure handler here, so qr_key_info keeps its previous value when the
        // request fails.
        doRequest<KeyBean> {
            onCall { TSLAPI.qrKeyInfo(deviceCode, phone) }
            onSuccess { t, _ ->
                qr_key_info.postValue(t)
            }
        }
    }
}
