/*
 * Configures a CallBackManager.Builder to release a vote: the call lambda sets the vote's scope
 * fields from adType and sends it as a JSON body, and the raw response is posted to release_vote
 * and returned unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VoteRelease
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class ReleaseVoteAction(
    private val vote: VoteRelease,
    private val adType: Int,
    private val projectId: String,
    private val adCode: String,
    private val viewModel: YunViewModel
) : (CallBackManager.Builder<Any>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall {
            // These fields are written onto the passed-in vote object each time the call runs.
            vote.projectId = if (adType == YunTabItem.TYPE_PROJECT) {
                projectId
            } else {
                null
            }
            // An empty adCode counts as absent, so TYPE_CITY with "" sends adcode as null.
            vote.adcode = if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) {
                adCode
            } else {
                null
            }
            TSLAPI.releaseVote(vote.toJsonBody())
        }
        builder.onProceedOriginData {
            viewModel.release_vote.postValue(it)
            it
        }
    }

}
