/*
 * Handles a tap on option i by flipping its checked flag and having the VoteView redraw it as
 * single or multiple choice.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.VoteExtendVo
import com.garneto.main.widget.vote.VoteSubView
import com.garneto.main.widget.vote.VoteView

class VoteOptionAction(
    private val voteOption: VoteExtendVo,
    private val voteView: VoteView
) : (VoteSubView?, Int) -> Unit {
    override fun invoke(subview: VoteSubView?, i: Int) {
        // Taps are ignored once any option is done; optionVoList must be non-null and i in range.
        if ( voteOption.optionVoList!!.any { it.isDone }){
            return
        }
        val voteOptionVo = voteOption.optionVoList!![i]
        // Only voteType 1 takes the single-choice way; null or other values go multiple.
        if (voteOption.voteType != null && voteOption.voteType == 1) {
            //单选
            voteOptionVo.checked = !voteOptionVo.checked
            voteView.singleVote(i)
        } else {
            //多选
            voteOptionVo.checked = !voteOptionVo.checked
            voteView.multipleVote(voteOptionVo, i)
        }
    }

}
