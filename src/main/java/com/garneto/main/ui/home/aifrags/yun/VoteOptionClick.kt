/*
 * Handles a tap on one vote option. If no option is already done, it flips the tapped option's
 * checked flag. It then passes the position to the vote view, calling singleVote when voteType is
 * 1 and multipleVote otherwise.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.VoteExtendVo
import com.garneto.main.widget.vote.VoteSubView
import com.garneto.main.widget.vote.VoteView

class VoteOptionClick(private val voteOption: VoteExtendVo, private val thisApply: VoteView) : (VoteSubView?, Int) -> Unit {
    override fun invoke(it: VoteSubView?, pos: Int) {
        // Once any option has been voted on, the selection is locked
        val anyDone = voteOption.optionVoList!!.any { v -> v.isDone }
        if (!anyDone) {
            // pos indexes optionVoList directly, so it must lie within the list's range.
            val vo = voteOption.optionVoList!![pos]
            if (voteOption.voteType == 1) {
                vo.checked = !vo.checked
                thisApply.singleVote(pos)
            } else {
                vo.checked = !vo.checked
                thisApply.multipleVote(vo, pos)
            }
        }
    }

}
