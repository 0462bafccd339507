/*
 * Sets up a CallBackManager builder for a thumb-up request. onCall sends the post id, master id,
 * source type and status to TSLAPI.thumbUp as a JSON body. onProceedOriginData then overwrites the
 * response data with OkStatus(status), posts it to thumb_up and passes on the same response
 * object.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class ThumbUpBlock(
    private val postId: String,
    private val masterId: String,
    private val sourceType: Int,
    private val status: Int,
    private val viewModel: YunViewModel
) : (CallBackManager.Builder<OkStatus>) -> Unit {

    override fun invoke(b: CallBackManager.Builder<OkStatus>) {
        b.onCall { TSLAPI.thumbUp(jsonBodyOf(
            "businessId" to postId,
            "masterId" to masterId,
            "sourceType" to sourceType,
            "status" to status
        )) }

        b.onProceedOriginData {
            // The posted value is the requested status, not anything the server returned.
            viewModel.thumb_up.postValue(it.apply { data = OkStatus(status) })
            it
        }
    }
}
