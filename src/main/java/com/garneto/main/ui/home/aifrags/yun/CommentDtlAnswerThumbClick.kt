/*
 * Handles a tap on an answer row's like button. It first stores the row's modelPosition in the
 * fragment's clickPosition, then calls thumb_up on the view model with the answer uuid and a 0 or
 * 1 flag. The type sent is DYNAMIC_QUESTION when the page's dynamic_dtl is a question, and
 * DYNAMIC_COMMENT otherwise.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Answer
import com.garneto.main.data.ktdomain.YunItem

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中回答Item中点赞按钮的点击处理方法，按当前状态点赞或取消点赞 \n
 * <br>
 */
class CommentDtlAnswerThumbClick(
    private val fragment: CommentDtlFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Answer
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.clickPosition = holder.modelPosition
        // Any nonzero isOk counts as already liked, so isOk = 1 sends 0 and isOk = 0 sends 1.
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
                fragment.viewModel.dynamic_dtl.value?.uuid ?: ""
            )

    }

}
