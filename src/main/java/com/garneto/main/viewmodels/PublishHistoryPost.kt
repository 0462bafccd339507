/*
 * Posts the raw response to publishHistory and returns it unchanged to the caller.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse

fun YunViewModel.postPublishHistory(response: BaseResponse<Yun>):
        BaseResponse<Yun> = response.apply { publishHistory.postValue(this) }
