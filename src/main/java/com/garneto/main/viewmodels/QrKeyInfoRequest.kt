/*
 * Handles the QR key info request in two parts. qrKeyInfoRequest follows the key bags flow for a
 * single KeyBean. A BaseResponse flagged by the shared error handler runs the raw, fail and final
 * hooks. An unflagged one runs raw, then dataProcess on data that is not null or "null", then
 * success and final. Any other result is cast to KeyBean and sent to success and final.
 * QrKeyInfoRequest sets up a callback builder for one device code and phone.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

internal suspend inline fun AiEntranceViewModel.qrKeyInfoRequest(callBackMgr: CallBackManager<KeyBean?>)
{
    qrKeyInfoMainCall(callBackMgr).apply {
        //返回union 2种
        //1是原始数据返回 代表接输完毕，可以不回调业务数据
        if(this is BaseResponse<*>){
            if(RequestConfig.errorHandler.handleError(this as BaseResponse<KeyBean?>))
            {
                //1原始数据回调
                callBackMgr.oriProcess(this)
                //2失败回调
                callBackMgr.failAction(RuntimeException(this.message ?: ""))
                callBackMgr.finalAction()
            }else{
                //1原始数据回调
                (callBackMgr.oriProcess(this) as BaseResponse<*>).apply {
                    //2处理业务数据
                    val areas=
                        if(this.data!=null&&this.data!="null")this.data as KeyBean else null
                    val processed=areas?.let{
                        callBackMgr.dataProcess(it)
                    }
                    //3成功回调
                    callBackMgr.successAction(processed, false)
                    //4最终回调
                    callBackMgr.finalAction()
                }
            }
        }else{
            //2是业务数据直接返回
            (this as KeyBean).apply {
                //3成功回调
                callBackMgr.successAction(this, false)
                //4最终回调
                callBackMgr.finalAction()
            }
        }

    }

}

/**
 * Acts as a builder function: it registers the call bound to deviceCode and phone, plus success
 * and fail handlers bound to the view model.
 */
internal class QrKeyInfoRequest(
    private val deviceCode: String,
    private val phone: String,
    private val model: AiEntranceViewModel
) : (CallBackManager.Builder<KeyBean>) -> Unit {
    override fun invoke(request: CallBackManager.Builder<KeyBean>) {
        request.onCall(QrKeyInfoCall(deviceCode, phone))
        request.onSuccess(QrKeyInfoSuccess(model))
        request.onFail(QrKeyInfoFail(model))
    }
}
