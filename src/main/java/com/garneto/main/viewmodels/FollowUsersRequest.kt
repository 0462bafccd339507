/*
 * Sets up a callback-manager builder for one page of a user's follows. Unlike the follow-list
 * request, it registers a success hook, so only the processed response reaches the view model. A
 * failure posts null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FollowResponse
import com.garneto.main.data.net.core.CallBackManager

internal class FollowUsersRequest(
    val uuid: String,
    val pageSize: Int,
    val pageNum: Int,
    val self: YunViewModel
) : ((CallBackManager.Builder<FollowResponse>) -> Unit) {

    override fun invoke(doRequest: CallBackManager.Builder<FollowResponse>) {
        doRequest.onCall { followUsersCall(uuid, pageSize, pageNum) }
        doRequest.onSuccess(FollowUsersSuccess(self))
        doRequest.onFail(FollowUsersFail(self))
    }
}
