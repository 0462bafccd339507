/*
 * Handles a tap on one vote option. Once any option is marked done, taps are ignored. Otherwise it
 * flips that option's checked flag and tells the VoteView to update, choosing single or multiple
 * mode from voteType.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.VoteExtendVo
import com.garneto.main.widget.vote.VoteSubView
import com.garneto.main.widget.vote.VoteView

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中投票详情Item，点击对应的投票选项，回调处理方法以及位置 \n
 * <br>
 */
class CommentDtlVoteOptionClick(private val voteOption: VoteExtendVo, private val voteView: VoteView) :
    (VoteSubView?, Int) -> Unit {
    override fun invoke(p1: VoteSubView?, p2: Int) {
        // Throws if optionVoList is null, and indexing by p2 throws if p2 is out of range.
        val optionVoList = voteOption.optionVoList!!
        // 已投过票时不再响应选项点击
        if (optionVoList.any { it.isDone }) return
        val subView = optionVoList[p2]
        // Only voteType 1 uses singleVote; any other value takes the multiple-choice path.
        if (voteOption.voteType == 1) {
            // 单选
            subView.checked = !subView.checked
            voteView.singleVote(p2)
        } else {
            // 多选
            subView.checked = !subView.checked
            voteView.multipleVote(subView, p2)
        }

    }

}
