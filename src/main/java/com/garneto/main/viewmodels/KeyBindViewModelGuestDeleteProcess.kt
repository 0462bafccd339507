/*
 * Publishes each guest-delete response to the model's guest_delete, then returns it unchanged for
 * further processing.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse

class KeyBindViewModelGuestDeleteProcess(private val model : KeyBindViewModel) : (BaseResponse<Any>) -> BaseResponse<Any> {
    override fun invoke(data: BaseResponse<Any>): BaseResponse<Any> {
        model.guest_delete.postValue(data)
        return data
    }
}
