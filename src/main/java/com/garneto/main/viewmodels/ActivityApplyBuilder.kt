/*
 * Fills a CallBackManager builder for the activity-apply request: the call sends the uuid, and
 * success or failure updates the model's activity_apply.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

class ActivityApplyBuilder(private val uuid: String, private val model: YunViewModel) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<Any>) {
        doRequest.onCall { activityApplyCall(uuid) }
        doRequest.onSuccess(ActivityApplySuccess(model))
        doRequest.onFail(ActivityApplyFail(model))
    }
}
