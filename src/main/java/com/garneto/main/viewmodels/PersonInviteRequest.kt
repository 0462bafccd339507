/*
 * Pairs a person-invite request runner with the builder configuration that feeds it.
 * PersonInviteRequest sets a call that posts the visitor as a JSON body, plus an origin-data hook
 * that stores the raw response in person_invite. personInviteRequest runs the configured call on
 * the IO dispatcher. It then applies the same error check, unwrap and callback sequence as the
 * hot-industry runner, typed for Empty.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.data.ktdomain.PersonVisitor
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

/**
 * On success the order is oriProcess, then dataProcess when data exists, then successAction and
 * finalAction. A failed response calls failAction instead of successAction.
 */
suspend fun CoroutineScope.personInviteRequest(callBackMgr: CallBackManager<Empty?>){
    val res = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    //请求成功开始处理
    if (res is BaseResponse<*>) {
        //请求接口失败
        if (RequestConfig.errorHandler.handleError(res as BaseResponse<Empty?>)) {
            //接口失败的处理
            callBackMgr.oriProcess(res)
            // finalAction is called on this failure path too, as on the success paths.
            callBackMgr.failAction(RuntimeException(res.message ?: ""))
            callBackMgr.finalAction()
        } else {
            //接口成功，对数据进行处理
            val successData = callBackMgr.oriProcess(res) as BaseResponse<*>
            // Data equal to the text "null" is treated as missing, so successAction receives null.
            val data = if(successData.data != null && successData.data != "null") successData.data else null
            //处理后的数据
            val processedData: Empty? = if (data != null) {
                callBackMgr.dataProcess(data as Empty)
            } else {
                null
            }
            //二次数据处理完回调
            callBackMgr.successAction(processedData, false)
            //最终调用
            callBackMgr.finalAction()
        }
    } else {
        //如果你的接口不是标准的BaseResponse，而是直接返回对象
        // 如果最外层也不是BaseResponse，说明接口请求成功，代码按照成功走
        callBackMgr.successAction(res as Empty, false)
        //二次数据处理为空，直接最终回调，isProcessedError这里走false
        callBackMgr.finalAction()
    }
}

/**
 * Holds the visitor to send and the view model that receives the raw response.
 */
internal class PersonInviteRequest(
    private val visitor: PersonVisitor,
    private val model: VisitorApplyViewModel
) : (CallBackManager.Builder<Empty>) -> Unit {

    override fun invoke(callBackMgr: CallBackManager.Builder<Empty>) {
        callBackMgr.onCall {
            TSLAPI.personInvite(visitor.toJsonBody())
        }
        // The hook returns the same response it was given and only records it in person_invite as
        // a side effect.
        callBackMgr.onProceedOriginData { response ->
            model.person_invite.postValue(response)
            response
        }
    }
}
