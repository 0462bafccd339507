/*
 * Reacts to the like button in a comment row. It saves the row's modelPosition into the fragment's
 * clickPosition before calling thumb_up with the comment uuid, a 0 or 1 flag, and the page type.
 * The page type is DYNAMIC_QUESTION only when dynamic_dtl is a question; every other case,
 * including a null dynamic_dtl, sends DYNAMIC_COMMENT.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.YunItem

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中评论Item中点赞按钮的点击处理方法，按当前状态点赞或取消点赞 \n
 * <br>
 */
class CommentDtlCommentThumbClick(
    private val fragment: CommentDtlFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Comment
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.clickPosition = holder.modelPosition
        // A nonzero isOk sends 0 and zero sends 1. Both branches pass the dynamic_dtl uuid as it
        // is, which may be null.
        if (data.isOk != 0)
            fragment.viewModel.thumb_up(
                data.uuid,
                0,
                if (fragment.viewModel.dynamic_dtl.value?.sourceType == YunItem.DYNAMIC_QUESTION) YunItem.DYNAMIC_QUESTION else YunItem.DYNAMIC_COMMENT,
                fragment.viewModel.dynamic_dtl.value?.uuid
            )
        else
            fragment.viewModel.thumb_up(
                data.uuid,
                1,
                if (fragment.viewModel.dynamic_dtl.value?.sourceType == YunItem.DYNAMIC_QUESTION) YunItem.DYNAMIC_QUESTION else YunItem.DYNAMIC_COMMENT,
                fragment.viewModel.dynamic_dtl.value?.uuid
            )
    }
}
