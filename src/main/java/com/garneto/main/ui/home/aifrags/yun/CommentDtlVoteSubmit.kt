/*
 * Submits the checked options of a vote row. It first stores the row position and the VoteView on
 * the fragment, then collects each checked option into a VoteOptionParamsItem. If at least one is
 * checked, it sends them through vote_post.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.VoteOptionParams
import com.garneto.main.data.ktdomain.VoteOptionParamsItem
import com.garneto.main.widget.vote.VoteView

import java.util.ArrayList

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中投票详情Item，点击对应的投票提交回调处理方法，投票VoteView以及其对应的数据 \n
 * <br>
 */
class CommentDtlVoteSubmit(
    private val fragment: CommentDtlFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val voteView: VoteView,
    private val data: Vote
) :
    () -> Unit {
    override fun invoke() {
        // These fragment fields are set before any early return, so they change even when nothing
        // is submitted.
        fragment.clickPosition = holder.modelPosition
        fragment.clickVoteView = voteView
        val chooseOptions = ArrayList<VoteOptionParamsItem>()
        data.voteExtendVo?.optionVoList?.let {
            for (vm in it) {
                if (vm.checked) {
                    // Each checked option must have a non-null id and postId, or the !! throws.
                    // The third argument is always 1, and uuid comes from the vote, not from the
                    // option.
                    chooseOptions.add(
                        VoteOptionParamsItem(
                            optionId = vm.id!!,
                            postId = vm.postId!!,
                            1,
                            uuid = data.uuid
                        )
                    )
                }
            }
        }
        // With no checked options, or a null voteExtendVo or optionVoList, no request is sent.
        if (chooseOptions.isNullOrEmpty()) return
        fragment.viewModel.vote_post(
            VoteOptionParams(
                optionList = chooseOptions
            )
        )
    }
}
