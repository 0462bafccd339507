/*
 * Chooses the endpoint for a publish-history page: the dynamic-activity source type calls
 * myActivities, and every other type calls publishHistory.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.ui.mine.publish.PublishHistoryParams

/**
 * Both branches send the same params, serialized as a JSON body.
 */
suspend fun YunViewModel.publishHistoryCall(params: PublishHistoryParams): BaseResponse<Yun> =
    if (params.sourceType == YunItem.CREATOR.DYNAMIC_ACTIVITY) {
        TSLAPI.myActivities(params.toJsonBody())
    } else {
        TSLAPI.publishHistory(params.toJsonBody())
    }
