/*
 * Loads the recommendation list in two halves. The suspend recommendListRequest drives a built
 * CallBackManager in the same way as publishHistoryRequest. The builder extension of the same name
 * configures that manager: it picks the endpoint and request body, posts successful data to
 * recommend_list, and on failure shows a toast and posts null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * Same flow as publishHistoryRequest: one of failAction or successAction fires, and finalAction
 * runs after either.
 */
suspend fun YunViewModel.recommendListRequest(
    callBackMgr: CallBackManager<Yun?>,
) {
    val resBody = withContext(Dispatchers.IO) { recommendListIo(this, callBackMgr) }
    if (resBody is BaseResponse<*>) {
        //做错误检测
        if (RequestConfig.errorHandler.handleError(resBody as BaseResponse<Yun?>)) {
            //错误处理， data转换，view层调用error处理
            callBackMgr.apply {
                // oriProcess runs on the error path too, but its result is discarded.
                oriProcess.invoke(resBody)
                failAction.invoke(RuntimeException(resBody.message ?: ""))
                finalAction.invoke()
            }
        } else {
            //成功处理，调用原始数据处理，将原始请求数据转换成目标类型，view层调用success处理
            val oriData = callBackMgr.oriProcess.invoke(resBody) as BaseResponse<Yun>
            val sourceData = if (oriData.data != null && (oriData.data as Any?) != "null") {
                oriData.data
            } else null
            val resData = sourceData?.run { callBackMgr.dataProcess.invoke(this) }
            callBackMgr.apply {
                successAction.invoke(resData, false)
                finalAction.invoke()
            }
        }
    } else {
        // A result from mainFun that is not a BaseResponse is treated as already-converted Yun
        // data, so it skips the error check and dataProcess.
        val transData = resBody as Yun
        callBackMgr.apply {
            successAction.invoke(transData, false)
            finalAction.invoke()
        }
    }
}

fun CallBackManager.Builder<Yun>.recommendListRequest(
    type: Int,
    adType: Int,
    adCode: String,
    projectId: Int?,
    pageSize: Int,
    pageNum: Int,
    province: String?,
    city: String?,
    latitude: Float?,
    longitude: Float?,
    adcodeLevel: Int,
    viewModel: YunViewModel
) {
    onCall {
        // A type of 0 selects recommendList, whose body has no sourceType. Any other value selects
        // dynamicList and sends type as sourceType.
        if (type == 0) {
            // For a project tab, projectId carries the adCode string instead of the projectId
            // argument. The adcode field is filled only for a city tab whose adCode is not empty;
            // otherwise it is null. Both branches build these fields the same way.
            TSLAPI.recommendList(
                jsonBodyOf(
                    "projectId" to if (adType == YunTabItem.TYPE_PROJECT) adCode else projectId,
                    "pageSize" to pageSize,
                    "pageNum" to pageNum,
                    "province" to province,
                    "city" to city,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "adcodeLevel" to adcodeLevel,
                    "adcode" to if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null
                )
            )
        } else {
            TSLAPI.dynamicList(
                jsonBodyOf(
                    "sourceType" to type,
                    "projectId" to if (adType == YunTabItem.TYPE_PROJECT) adCode else projectId,
                    "pageSize" to pageSize,
                    "pageNum" to pageNum,
                    "province" to province,
                    "city" to city,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "adcodeLevel" to adcodeLevel,
                    "adcode" to if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null
                )
            )
        }
    }
    onSuccess { data, _ -> viewModel.recommend_list.postValue(data) }
    // Toasts the throwable's message, or a fixed fallback text when the message is null, then sets
    // recommend_list to null.
    onFail { throwable ->
        ToastUtil.toast(throwable.message ?: "请求失败")
        viewModel.recommend_list.postValue(null)
    }
}
