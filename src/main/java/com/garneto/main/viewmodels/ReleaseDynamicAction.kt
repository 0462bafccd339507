/*
 * Bundles the arguments of a dynamic release into a function object that, applied to a
 * CallBackManager.Builder, registers the API call and the success and failure handlers built from
 * the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

class ReleaseDynamicAction(
    private val sourceType: Int,
    private val adType: Int,
    private val projectId: Int?,
    private val content: String,
    private val file: String,
    private val province: String,
    private val city: String,
    private val latitude: Float?,
    private val longitude: Float?,
    private val title: String,
    private val adCode: String,
    private val viewModel: YunViewModel
) : (CallBackManager.Builder<Any>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<Any>) {
        // The call sits in a lambda, so releaseDynamicApi runs only when the builder invokes it,
        // not when invoke registers it.
        builder.onCall { releaseDynamicApi(
            sourceType, adType, projectId, content, file, province, city, latitude,
            longitude, title, adCode
        ) }
        builder.onSuccess(releaseDynamicSuccess(viewModel))
        builder.onFail(releaseDynamicFailure(viewModel))
    }

}
