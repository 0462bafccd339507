/*
 * Loads visitor data through doRequest and hands results to the UI in two ways: the visitor detail
 * and a successful cancel are sent as one-off events via postEvent, while each list page is posted
 * to the dataList LiveData.
 */
package com.garneto.main.ui.mine.myvisitors

import androidx.lifecycle.MutableLiveData

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.dataandview.VisitorDetail
import com.garneto.main.ui.dataandview.VisitorList

class VisitorListViewModel : BaseEventViewModel() {
    fun getVisitorDetail(visitorId: String) {
        doRequest<VisitorDetail> {
            // toInt throws NumberFormatException when visitorId is not a decimal integer.
            onCall { TSLAPI.getVisitorDetail(visitorId.toInt()) }
            onSuccess { data, checkBoxChecked ->
               data?.run {
                   postEvent(GetVisitorDetail(this))
               }
            }
        }
    }

    // 失效访客邀请
    fun cancelVisitor(visitorDetail: VisitorDetail) {
        doRequest<Empty> {
            onCall {
                // The body carries the invite and project ids taken from the detail.
                TSLAPI.cancelVisitor(
                    jsonBodyOf(
                        "inviteId" to visitorDetail.id,
                        "projectId" to visitorDetail.projectId
                    )
                )
            }
            onSuccess { data, checkBoxChecked ->
                postEvent(CancelVisitor)
            }
        }
    }


    /**
     * Holds only the latest page; each call replaces it.
     */
    val dataList = MutableLiveData<VisitorList>()

    fun getVisitorList(page: Int, pageCount: Int = 20) {
        doRequest<VisitorList> {
            onCall {
                TSLAPI.getVisitorList(page, pageCount)
            }
            onSuccess { data, checkBoxChecked ->
                dataList.postValue(data)
            }
            onFail {
                // Null on failure lets observers tell failure apart from a loaded page.
                dataList.postValue(null)
            }
        }
    }


}
