/*
 * Toggles the like on the main dynamic item. A nonzero isOk sends 0 and zero sends 1, using the
 * item's own sourceType as the type. Unlike the row handlers, it sets no clickPosition.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.garneto.main.data.ktdomain.YunItem

class CommentDtlThumbUpClick(private val data: YunItem, private val fragment: CommentDtlFragment) :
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
