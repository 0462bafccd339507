/*
 * On click, stores the row's model position on the fragment, then shows a confirm dialog whose
 * accept step deletes the vote through VoteDeleteAction.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote

class VoteDeleteConfirmAction(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Vote,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clickPosition = holder.modelPosition
        fragment.showConfirmDialog("是否删除此条内容?", action = VoteDeleteAction(fragment, data))
    }

}
