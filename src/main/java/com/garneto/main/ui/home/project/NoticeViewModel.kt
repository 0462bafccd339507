/*
 * getNoticeRecord(pageNum, projectId, keyword) asks TSLAPI.getNotices for a page of 10 notices and
 * posts each response into noticeRecord. The no-argument getNoticeRecord exposes that data as
 * read-only LiveData for observers.
 */
package com.garneto.main.ui.home.project

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.project.NoticeRecord
import com.garneto.main.viewmodels.BaseViewModel

/**
 * 项目公告列表与搜索
 */
class NoticeViewModel : BaseViewModel() {

    private val noticeRecord = MutableLiveData<BaseResponse<NoticeRecord>>()

    fun getNoticeRecord(): LiveData<BaseResponse<NoticeRecord>> = noticeRecord

    /**
     * 分页获取已发布公告，keyword 为空时不按标题过滤；失败时发送 null
     */
    fun getNoticeRecord(pageNum: Int, projectId: Int, keyword: String) = doRequest<NoticeRecord> {
        // The page size is fixed at 10. The fourth argument is always 1.
        onCall { TSLAPI.getNotices(pageNum, 10, projectId, 1, keyword) }
        onProceedOriginData {
            noticeRecord.postValue(it)
            it
        }
        // A failure and a missing network both post null, so observers must handle a null response
        // as well as a BaseResponse.
        onFail { noticeRecord.postValue(null) }
        onNoNet { noticeRecord.postValue(null) }
    }
}
