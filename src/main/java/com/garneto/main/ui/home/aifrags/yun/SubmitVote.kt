/*
 * Builds and sends a vote submission from the options checked on a Vote. It records the row
 * position on the fragment and walks the option list. For each checked option it adds one params
 * item and marks that option chosen. The view model is called only if at least one option was
 * checked.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.VoteOptionParams
import com.garneto.main.data.ktdomain.VoteOptionParamsItem

class SubmitVote(
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Vote
) : () -> Unit {
    override fun invoke() {
        fragment.clickPosition = holder.modelPosition
        val list = mutableListOf<VoteOptionParamsItem>()
        data.voteExtendVo?.optionVoList?.forEach {
            if (it.checked) {
                list.add(
                    VoteOptionParamsItem(
                        it.id!!,
                        it.postId!!,
                        1,
                        data.uuid
                    )
                )
                it.apply {
                    choose = 1
                }
            }
        }
        // When the option list is null or nothing is checked, no request is made.
        if (list.isNotEmpty()) {
            fragment.viewModel.vote_post(VoteOptionParams(list))
        }

    }
}
