/*
 * Sets up a callback-manager builder for one follow-list page. The call fetches the page at
 * pageNum. The original-data hook posts the whole response to the view model. A failure posts
 * null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.CallBackManager

internal class FollowListRequest(
    val pageNum: Int,
    val self: YunViewModel
) : ((CallBackManager.Builder<Yun>) -> Unit) {

    override fun invoke(doRequest: CallBackManager.Builder<Yun>) {
        doRequest.onCall { followListCall(pageNum) }
        doRequest.onProceedOriginData(FollowListSuccess(self))
        doRequest.onFail(FollowListFail(self))
    }
}
