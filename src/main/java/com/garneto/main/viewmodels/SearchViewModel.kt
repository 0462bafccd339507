/*
 * Fetches village and house search results and publishes each list, or null when the request
 * fails, through LiveData of the same name as its search function.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.ktdomain.VillageNumberSearchItem
import com.garneto.main.data.ktdomain.VillageSearchItem
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class SearchViewModel() : BaseViewModel() {

    /**
     * Observers get null on failure, so they must handle null separately from an empty list.
     */
    val search_village = MutableLiveData<List<VillageSearchItem>>()
    val search_house = MutableLiveData<List<VillageNumberSearchItem>>()

    fun search_house(areaCode: String, name: String) {
        doRequest<List<VillageNumberSearchItem>> {
            // The areaCode argument goes out under the "villageId" key, unlike search_village,
            // which sends it as "areaCode".
            onCall { TSLAPI.searchHouse(jsonBodyOf("villageId" to areaCode, "name" to name)) }
            onSuccess { data, _ -> search_house.postValue(data) }
            onFail { search_house.postValue(null) }
        }
    }

    fun search_village(areaCode: String, name: String) {
        doRequest<List<VillageSearchItem>> {
            onCall { TSLAPI.searchVillage(jsonBodyOf("areaCode" to areaCode, "name" to name)) }
            // postValue can be called from any thread; only the most recent value before the main
            // thread runs is delivered.
            onSuccess { data, _ -> search_village.postValue(data) }
            onFail { search_village.postValue(null) }
        }
    }
}
