/*
 * Sets up a callback builder to run resolutionThumbUpCall with the constructor's id and operation,
 * and to pass the unprocessed result to ResolutionThumbUpSuccess.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

class ResolutionThumbUpBuilder(private val id: Int,
                               private val operation: Int,
                               private val storeViewModel: StoreViewModel
) : (CallBackManager.Builder<Any>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall { resolutionThumbUpCall(id, operation) }
        // Passes storeViewModel to the success handler for it to use.
        builder.onProceedOriginData(ResolutionThumbUpSuccess(storeViewModel))
    }
}
