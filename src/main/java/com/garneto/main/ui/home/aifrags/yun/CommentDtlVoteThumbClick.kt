/*
 * Toggles the like on a vote item. Nonzero isOk sends 0 to unlike, and zero sends 1 to like. The
 * vote's uuid and sourceType are passed straight to thumb_up, and no row position is recorded.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.garneto.main.data.ktdomain.Vote

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中投票详情Item中点赞按钮的点击处理方法，按当前状态点赞或取消点赞 \n
 * <br>
 */
class CommentDtlVoteThumbClick(private val data: Vote, private val fragment: CommentDtlFragment) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        if (data.isOk != 0) {
            // 取消点赞
            fragment.viewModel.thumb_up(data.uuid, 0, data.sourceType)
        } else {
            // 点赞
            fragment.viewModel.thumb_up(data.uuid, 1, data.sourceType)
        }
    }

}
