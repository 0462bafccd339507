/*
 * Configures a builder for publish history: onCall picks the endpoint through publishHistoryCall,
 * raw responses are posted to publishHistory, and failures post null there.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.ui.mine.publish.PublishHistoryParams

fun YunViewModel.configurePublishHistory(
    params: PublishHistoryParams,
    builder: CallBackManager.Builder<Yun>,
) {
    builder.apply {
        onCall { publishHistoryCall(params) }
        onProceedOriginData { postPublishHistory(it) }
        onFail { failPublishHistory(it) }
    }
}
