/*
 * Handles a tap on a question row's delete control. It first records the row's current model
 * position on the fragment, then shows a confirmation dialog whose action removes the question.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.YunQuestion

internal class DeleteClickHandler(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val question: YunQuestion
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.clickPosition = holder.modelPosition
        fragment.showConfirmDialog(
            "是否删除此条内容?",
            action = DeleteConfirmAction(fragment, question)
        )
    }
}
