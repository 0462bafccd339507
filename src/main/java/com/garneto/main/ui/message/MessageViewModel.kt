/*
 * Loads a paged message list and marks a single message read, publishing results through two
 * LiveData fields. Each method builds a CallBackManager whose onCall block makes the TSLAPI call,
 * then drives the manager step by step. The steps are preAction, then mainFun on the IO dispatcher
 * inside a coroutine started on the main dispatcher, then either the error path or oriProcess,
 * dataProcess and successAction. finalAction runs after success, after a handled error and on
 * cancellation. Both methods repeat the same launch sequence and differ only in payload type and
 * callbacks.
 */
package com.garneto.main.ui.message

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.NetErrorHandler
import com.garneto.main.data.net.core.RequestConfig
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.cacheRequest
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.response.MessageReadRequest
import com.garneto.main.data.response.MessageRequest
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.viewmodels.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel : BaseViewModel() {

    /**
     * Receives the parsed list on success. On failure it receives null only when no list has been
     * delivered yet, so observers can tell a first-load failure from a later one.
     */
    var messageListResponse = MutableLiveData<MessageResponse>()

    /**
     * Receives whatever readMessage's success callback gets, which is null when the response data
     * is null or the string "null".
     */
    var readResponse = MutableLiveData<BaseResponse<Empty>>()

    /**
     * 消息列表
     */
    fun getMessageList(messageRequest: MessageRequest) {
        // Building the manager only registers callbacks; nothing runs until preAction and the
        // coroutine below call into it.
        val manager =
            CallBackManager.Builder<MessageResponse?>()
                .onCall {
                    TSLAPI.getMessageList(
                        messageRequest.pageNum,
                        messageRequest.pageSize
                    )
                }
                .onSuccess { t, _ ->
                    messageListResponse.postValue(t!!)
                }.onFail {
                    // Once a page is already shown, a failure only shows a toast with the error
                    // text or the fixed fallback, and the current list stays in place.
                    if (messageListResponse.value != null) {
                        ToastUtil.toast(it.message ?: "请求失败")
                    } else {
                        messageListResponse.postValue(null)
                    }
                }.onNoNet {
                    // A missing connection is reported through no_net with the value 1, not
                    // through messageListResponse.
                    no_net.postValue(1)
                }.build()

        // Uses lifecycleScope when this view model is itself a LifecycleOwner, and viewModelScope
        // otherwise.
        val scope = when (this) {
            is LifecycleOwner -> lifecycleScope
            else -> viewModelScope
        }
        // preAction runs on the calling thread before the coroutine is started.
        manager.preAction()
        // Dispatching on Main brings every step after withContext back to the main thread, where
        // the manager's callbacks then run.
        val request = scope.launch(NetErrorHandler(manager) + Dispatchers.Main) {
            val t = try {
                withContext(Dispatchers.IO) {
                    TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
                    manager.mainFun(this)
                }
            } catch (e: CancellationException) {
                manager.finalAction()
                throw e
            }
            // A BaseResponse result goes through the shared error check first. If that check
            // claims it, the raw response still goes to oriProcess, then failAction runs instead
            // of successAction, and finalAction after it.
            if (t is BaseResponse<*>) {
                if (RequestConfig.errorHandler.handleError(t)) {
                    manager.oriProcess(t as BaseResponse<MessageResponse?>)
                    manager.failAction(RuntimeException(t.message ?: ""))
                    manager.finalAction()
                    return@launch
                }
                val oriRes = manager.oriProcess(t as BaseResponse<MessageResponse?>) as BaseResponse<*>
                // Data that is null or equals the string "null" counts as no data, so
                // successAction gets null and dataProcess is skipped.
                val res = if (oriRes.data != null && oriRes.data != "null") {
                    oriRes.data as MessageResponse
                } else {
                    null
                }
                manager.successAction(res?.let { manager.dataProcess(it) }, false)
                manager.finalAction()
            } else {
                // A result that is not a BaseResponse is taken as the list itself and bypasses
                // oriProcess and dataProcess.
                val oriRes = t as MessageResponse
                manager.successAction(oriRes, false)
                manager.finalAction()
            }
        }
        // The launched job and its manager are handed to cacheRequest together with this view
        // model.
        cacheRequest(this, manager, request)
    }

    /**
     *  将消息设置为已读
     */
    fun readMessage(id: Int) {
        // Only a success callback is registered, so failures and a missing connection post nothing
        // to readResponse.
        val manager =
            CallBackManager.Builder<BaseResponse<Empty>?>()
                .onCall {
                    // For id 42, the request body is what toJsonBody builds from a
                    // MessageReadRequest whose id is 42.
                    val request = MessageReadRequest().apply {
                        this.id = id
                    }.toJsonBody()
                    TSLAPI.readMessage(request)
                }
                .onSuccess { t, _ ->
                    readResponse.postValue(t)
                }
                .build()

        val scope = when (this) {
            is LifecycleOwner -> lifecycleScope
            else -> viewModelScope
        }
        manager.preAction()
        val request = scope.launch(NetErrorHandler(manager) + Dispatchers.Main) {
            val t = try {
                withContext(Dispatchers.IO) {
                    TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
                    manager.mainFun(this)
                }
            } catch (e: CancellationException) {
                manager.finalAction()
                throw e
            }
            // Same sequence as in getMessageList, except that the payload type is
            // BaseResponse<Empty>, so unwrapped data is cast to that type.
            if (t is BaseResponse<*>) {
                if (RequestConfig.errorHandler.handleError(t)) {
                    manager.oriProcess(t as BaseResponse<BaseResponse<Empty>?>)
                    manager.failAction(RuntimeException(t.message ?: ""))
                    manager.finalAction()
                    return@launch
                }
                val oriRes = manager.oriProcess(t as BaseResponse<BaseResponse<Empty>?>) as BaseResponse<*>
                val res = if (oriRes.data != null && oriRes.data != "null") {
                    oriRes.data as BaseResponse<Empty>
                } else {
                    null
                }
                manager.successAction(res?.let { manager.dataProcess(it) }, false)
                manager.finalAction()
            } else {
                val oriRes = t as BaseResponse<Empty>
                manager.successAction(oriRes, false)
                manager.finalAction()
            }
        }
        cacheRequest(this, manager, request)
    }
}
