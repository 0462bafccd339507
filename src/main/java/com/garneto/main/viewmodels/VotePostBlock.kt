/*
 * Sets up a CallBackManager builder for voting. onCall sends the VoteOptionParams to
 * TSLAPI.votePost as a JSON body. onProceedOriginData posts the response to vote_post and passes
 * it on.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.ktdomain.VoteOptionParams
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class VotePostBlock(
    private val params: VoteOptionParams,
    private val viewModel: YunViewModel
) : (CallBackManager.Builder<OkStatus>) -> Unit {

    override fun invoke(b: CallBackManager.Builder<OkStatus>) {
        b.onCall { TSLAPI.votePost(params.toJsonBody()) }

        b.onProceedOriginData {
            // The data becomes the option count whatever the server sent; for example, two entries
            // in optionList give OkStatus(2).
            viewModel.vote_post.postValue(it.apply { data = OkStatus(params.optionList.size) })
            it
        }
    }
}
