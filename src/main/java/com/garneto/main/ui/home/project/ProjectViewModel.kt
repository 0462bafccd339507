/*
 * Each method sends one TSLAPI request and posts the result into its own LiveData. projectApp and
 * getAds post the whole BaseResponse. resolution_list and example_list post only the records list,
 * or null on failure. Only projectApp reports a missing network, by posting 1 to no_net from
 * BaseViewModel. getAds posts nothing on failure, so ads keeps its last value.
 */
package com.garneto.main.ui.home.project

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.ktdomain.ExampleItem
import com.garneto.main.data.ktdomain.ExampleList
import com.garneto.main.data.ktdomain.ResolutionItem
import com.garneto.main.data.ktdomain.ResolutionList
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.project.NoticeRecord
import com.garneto.main.data.project.ProjectEnrty
import com.garneto.main.viewmodels.BaseViewModel

/**
 * 项目页数据：公告轮播、应用分组、解决方案与样例
 */
class ProjectViewModel : BaseViewModel() {

    val ads = MutableLiveData<BaseResponse<NoticeRecord>>()
    val projectEnrty = MutableLiveData<BaseResponse<List<ProjectEnrty>>>()
    val resolution_list = MutableLiveData<List<ResolutionItem>>()
    val example_list = MutableLiveData<List<ExampleItem>>()

    /**
     * 项目应用分组
     */
    fun projectApp(projectId: Int) = doRequest<List<ProjectEnrty>> {
        onCall { TSLAPI.projectApp(jsonBodyOf("projectId" to projectId)) }
        onProceedOriginData {
            projectEnrty.postValue(it)
            it
        }
        onNoNet { no_net.postValue(1) }
    }

    /**
     * 项目公告（轮播）
     */
    fun getAds(projectId: Int) = doRequest<NoticeRecord> {
        // This is page 1 with size 10 and an empty keyword, the same call NoticeViewModel makes
        // when it does not filter by title.
        onCall { TSLAPI.getNotices(1, 10, projectId, 1, "") }
        onProceedOriginData {
            ads.postValue(it)
            it
        }
    }

    fun resolution_list() = doRequest<ResolutionList> {
        // The first 10 records, with orderByClause fixed at 1.
        onCall { TSLAPI.resolutionList(jsonBodyOf("pageNum" to 1, "pageSize" to 10, "orderByClause" to 1)) }
        // If the response body is null, null is posted, the same as on failure.
        onSuccess { list, _ -> resolution_list.postValue(list?.records) }
        onFail { resolution_list.postValue(null) }
    }

    fun example_list() = doRequest<ExampleList> {
        onCall { TSLAPI.exampleList(jsonBodyOf("pageNum" to 1, "pageSize" to 10)) }
        // Posts at most the first 10 records of page 1. A null body posts null.
        onSuccess { list, _ -> example_list.postValue(list?.records) }
        onFail { example_list.postValue(null) }
    }
}
