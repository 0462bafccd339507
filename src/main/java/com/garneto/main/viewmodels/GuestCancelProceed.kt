/*
 * Posts each raw guest cancel response to guest_cancel, then returns it unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse

fun KeyBindViewModel.guestCancelProceed(): (BaseResponse<Any>) -> BaseResponse<Any> = {
    guest_cancel.postValue(it)
    it
}
