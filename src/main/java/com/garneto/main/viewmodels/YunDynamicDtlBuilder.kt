/*
 * Wires the dynamic detail request into a CallBackManager builder: the call block fetches by uuid,
 * and success and failure are handed to the view model's handlers.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.net.core.CallBackManager

internal fun CallBackManager.Builder<YunItem>.configureDynamicDtl(uuid: String, viewModel: YunViewModel) {
    onCall {
        dynamicDtlCall(uuid)
    }
    onSuccess { data, isCancelled ->
        viewModel.onDynamicDtlSuccess(data, isCancelled)
    }
    onFail { throwable ->
        viewModel.onDynamicDtlFail(throwable)
    }
}
