/*
 * Fetches message settings through doRequest into LiveData, and sends a status change for one
 * message type; failures show a toast or clear the list when nothing was loaded.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.MessageType
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class MessageSettingViewModel : BaseViewModel() {
    val message_settings = MutableLiveData<List<MessageType>>()
    /**
     * Within this class, isSuccess is posted only when switch_message fails, and only with null.
     */
    val isSuccess = MutableLiveData<Any?>()

    fun message_settings() {
        doRequest<List<MessageType>>() {
            onCall { TSLAPI.messageSettings() }

            onSuccess { data, _ ->
                message_settings.postValue(data)
            }

            onFail {
                if (message_settings.value != null)//有数据，不清空，只提示
                    ToastUtil.toast(it.message ?: "请求失败")
                else//没数据，清空，显示失败或空
                    message_settings.postValue(null)
            }

            // With no network, 1 is posted to no_net and message_settings keeps its current value.
            onNoNet { no_net.postValue(1) }
        }
    }

    fun switch_message(msgType: MessageType) {
        doRequest<Any>() {
            onCall {
                // The status sent is whatever the caller already set on msgType, and a successful
                // reply does not update message_settings.
                TSLAPI.switchMessage(
                    jsonBodyOf("status" to msgType.status, "type" to msgType.msgType)
                )
            }

            onFail {
                isSuccess.postValue(null)
                ToastUtil.toast(it.message ?: "请求失败")
            }
        }
    }
}
