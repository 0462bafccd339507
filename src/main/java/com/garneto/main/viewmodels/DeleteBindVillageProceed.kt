/*
 * Posts each raw delete response to delete_bind_village, then returns it unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse

fun KeyBindViewModel.deleteBindVillageProceed(): (BaseResponse<Any>) -> BaseResponse<Any> = {
    delete_bind_village.postValue(it)
    it
}
