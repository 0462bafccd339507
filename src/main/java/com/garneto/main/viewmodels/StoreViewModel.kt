/*
 * Loads store data: each method sends one request to a TSLAPI endpoint through doRequest, with a
 * JSON body built by jsonBodyOf. It publishes the outcome into the MutableLiveData field of the
 * same name declared just above it. Within this class the methods share no state beyond those
 * fields, and none depends on another having run first. Successful results are mostly posted as
 * they arrive, the two paged lists are reduced to their records, and the two thumb-up calls
 * publish the whole response envelope instead of its data.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.ktdomain.AppDetail
import com.garneto.main.data.ktdomain.ExampleDtl
import com.garneto.main.data.ktdomain.ExampleHeaderItem
import com.garneto.main.data.ktdomain.ExampleItem
import com.garneto.main.data.ktdomain.ResolutionDtl
import com.garneto.main.data.ktdomain.ResolutionItem
import com.garneto.main.data.ktdomain.StoreBanner
import com.garneto.main.data.ktdomain.StoreSearch
import com.garneto.main.data.ktdomain.StoreSortItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.ktdomain.ExampleList
import com.garneto.main.data.ktdomain.ResolutionList
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.doRequest

class StoreViewModel : BaseViewModel() {

    val banners = MutableLiveData<List<StoreBanner>>()
    fun banners(tag: Int = 11) = doRequest<List<StoreBanner>> {
        onSuccess { it, _ ->
            banners.postValue(it)
        }
        onCall {
            TSLAPI.storeBanner(jsonBodyOf("cid" to tag))
        }
    }

    val apps = MutableLiveData<List<StoreSortItem>>()
    fun apps() = doRequest<List<StoreSortItem>> {
        onCall {
            TSLAPI.storeApps(jsonBodyOf())
        }
        onSuccess { it, _ ->
            apps.postValue(it)
        }
        // Unlike most loaders here, a failure posts null, so observers must accept null and any
        // previously shown list is cleared rather than kept.
        onFail {
            apps.postValue(null)
        }
    }

    val app_all = MutableLiveData<StoreSearch>()
    /**
     * The keyword is sent under the key "name" alongside the paging values, so app_all(2) sends
     * page 2 with pageSize 10.
     */
    fun app_all(pageNum: Int, keyword: String = "", pageSize: Int = 10) = doRequest<StoreSearch> {
        onSuccess { it, _ ->
            app_all.postValue(it)
        }
        onCall {
            TSLAPI.storeAppAll(jsonBodyOf("name" to keyword, "pageNum" to pageNum, "pageSize" to pageSize))
        }
    }

    val app_dtl = MutableLiveData<AppDetail>()
    fun app_dtl(id: Int) = doRequest<AppDetail> {
        onSuccess { it, _ ->
            app_dtl.postValue(it)
        }
        onCall {
            TSLAPI.appDtl(jsonBodyOf("id" to id))
        }
    }

    val resolution_list = MutableLiveData<List<ResolutionItem>>()
    fun resolution_list(pageNum: Int, pageSize: Int = 10) = doRequest<ResolutionList> {
        // The response is a paged wrapper but only its records list is posted, so any other paging
        // fields are dropped, and a null body posts null.
        onSuccess { it, _ ->
            resolution_list.postValue(it?.records)
        }
        onCall {
            TSLAPI.resolutionList(jsonBodyOf("pageNum" to pageNum, "pageSize" to pageSize, "orderByClause" to 1))
        }
    }

    val resolution_dtl = MutableLiveData<ResolutionDtl>()
    fun resolution_dtl(id: Int) = doRequest<ResolutionDtl> {
        onSuccess { it, _ ->
            resolution_dtl.postValue(it)
        }
        onCall {
            TSLAPI.resolutionDtl(jsonBodyOf("id" to id))
        }
    }

    val resolution_thumb_up = MutableLiveData<BaseResponse<Any>>()
    /**
     * This posts the full BaseResponse rather than unwrapped data, so observers can inspect the
     * envelope itself. The lambda returns the same response object unchanged, and operation
     * defaults to 1.
     */
    fun resolution_thumb_up(id: Int, operation: Int = 1) = doRequest<Any> {
        onProceedOriginData {
            resolution_thumb_up.postValue(it)
            it
        }
        onCall {
            TSLAPI.resolutionThumbUp(jsonBodyOf("id" to id, "operation" to operation))
        }
    }

    val categories = MutableLiveData<List<ExampleHeaderItem>>()
    fun categories() = doRequest<List<ExampleHeaderItem>> {
        onCall {
            TSLAPI.categories(jsonBodyOf("type" to 2, "name" to "案例中心"))
        }
        onSuccess { it, _ ->
            categories.postValue(it)
        }
        // This applies the same null-on-failure rule as apps.
        onFail {
            categories.postValue(null)
        }
    }

    val example_list = MutableLiveData<List<ExampleItem>>()
    /**
     * category_id may be null and is still passed under "cid". As with resolution_list, only the
     * records of the returned page reach example_list.
     */
    fun example_list(pageNum: Int, category_id: Int? = null, pageSize: Int = 10) = doRequest<ExampleList> {
        onSuccess { it, _ ->
            example_list.postValue(it?.records)
        }
        onCall {
            TSLAPI.exampleList(jsonBodyOf("cid" to category_id, "pageNum" to pageNum, "pageSize" to pageSize))
        }
    }

    val example_dtl = MutableLiveData<ExampleDtl>()
    fun example_dtl(example_id: Int) = doRequest<ExampleDtl> {
        onSuccess { it, _ ->
            example_dtl.postValue(it)
        }
        onCall {
            TSLAPI.exampleDtl(jsonBodyOf("id" to example_id))
        }
    }

    val example_thumb_up = MutableLiveData<BaseResponse<Any>>()
    /**
     * This mirrors resolution_thumb_up against the example endpoint and publishes the full
     * response.
     */
    fun example_thumb_up(id: Int, operation: Int = 1) = doRequest<Any> {
        onProceedOriginData {
            example_thumb_up.postValue(it)
            it
        }
        onCall {
            TSLAPI.exampleThumbUp(jsonBodyOf("id" to id, "operation" to operation))
        }
    }
}
