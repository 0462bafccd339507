/*
 * Fetches keys from the server into keyList and turns keys found by a Bluetooth search into UI
 * events. Construction starts the fetch at once; initBle must be called separately to hand keyList
 * to TSLBleManager and start searching. A failed or empty fetch, or a search that finds nothing,
 * falls back to a single-key display event.
 */
package com.garneto.main.ui.home

import androidx.lifecycle.MutableLiveData
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.bluetooth.domain.WraperKey
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.Weather
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.dataandview.GateKeyListItem
import com.garneto.main.ui.dataandview.GuardKeyItem
import com.garneto.main.ui.keybag.PagerKeyWrapper

class HomeViewModel : BaseEventViewModel() {
    val keyList = MutableLiveData<List<KeyBean>>()

    init {
        getAllKeys()
    }

    /**
     * Chooses the view by key count; for example, three keys with one of gate type give a pager
     * wrapper holding two GuardKeyItems, while the gate list passed along stays empty.
     */
    private fun dispatchData(keys: Map<String, WraperKey>) {
        when {
            keys.isEmpty() -> postEvent(HomeEvent.ShowSingleKey(true))
            keys.size == 1 -> {
                // The lookup by the first entry's own key finds that entry, but map access is
                // nullable, hence the safe call below.
                val key = keys[keys.keys.toList()[0]]
                postEvent(HomeEvent.ShowSingleKey(true, key?.key))
            }
            else -> {
                val oldKeyItems = mutableListOf<GuardKeyItem>()
                val newKeyItems = mutableListOf<GateKeyListItem>()
                keys.values.forEach {
                    // gate keys are not shown in the pager
                    if (it.key.isGateType) return@forEach
                    oldKeyItems.add(GuardKeyItem(it.key))
                }
                postEvent(PagerKeyWrapper(null, oldKeyItems, newKeyItems))
            }
        }
    }

    private fun getAllKeys() {
        doRequest<List<KeyBean>> {
            onCall { TSLAPI.getAllKeys() }
            // Null and empty lists both take the fallback, so keyList only gets non-empty server
            // data here.
            onSuccess { data, _ ->
                if (data.isNullOrEmpty()) {
                    //保底展示单锁
                    postEvent(HomeEvent.ShowSingleKey(true))
                } else {
                    keyList.postValue(data)
                }
            }
            onFail {
                //保底展示单锁
                postEvent(HomeEvent.ShowSingleKey(true))
            }
        }
    }

    private fun getWeather() {
        doRequest<Weather> {
            onCall { TSLAPI.getWeather() }
            onSuccess { data, _ ->
                if (data != null) {
                    postEvent(data)
                }
            }
            onFail { }
        }
    }

    fun clearData() {
        keyList.postValue(emptyList())
    }

    fun initBle() {
        TSLBleManager.observeOn(keyList)
        TSLBleManager.startSearch {
            dispatchData(it)
            "原始匹配数据:$it"
        }
    }

    /**
     * Each call fetches again and re-runs initBle, which registers keyList with the manager and
     * starts another search.
     */
    fun refreshLockList() {
        getAllKeys()
        initBle()
    }
}
