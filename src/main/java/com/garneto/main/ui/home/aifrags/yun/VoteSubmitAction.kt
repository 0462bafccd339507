/*
 * On submit, stores the row position and VoteView on the fragment, gathers every checked option
 * into request entries and posts them through the view model.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.VoteOptionParams
import com.garneto.main.data.ktdomain.VoteOptionParamsItem
import com.garneto.main.widget.vote.VoteView

class VoteSubmitAction(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val voteView: VoteView,
    private val data: Vote,
) : () -> Unit {
    override fun invoke() {
        fragment.clickPosition = holder.modelPosition
        fragment.clickVoteView = voteView
        // Each entry holds option id, post id, a fixed 1 and the vote's uuid; a null id or postId
        // on a checked option throws at !!.
        val voteOptionParams: MutableList<VoteOptionParamsItem> = ArrayList()
        data.voteExtendVo?.apply {
            optionVoList?.forEach {
                if (it.checked) {
                    voteOptionParams.add(
                        VoteOptionParamsItem(
                            it.id!!,
                            it.postId!!,
                            1,
                            data.uuid
                        )
                    )
                }
            }
        }
        // With no voteExtendVo, no option list or nothing checked, no request is sent, though the
        // position and view are still stored.
        if(voteOptionParams.isNotEmpty()){
            fragment.viewModel.vote_post(VoteOptionParams(voteOptionParams))
        }
    }

}
