/*
 * On click, stores the row position on the fragment and asks the view model to flip the like,
 * sending 0 when isOk is nonzero and 1 otherwise.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote

class VoteThumbUpAction(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Vote,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clickPosition = holder.modelPosition
        if (data.isOk != 0) {
            fragment.viewModel.thumb_up(data.uuid, 0, data.sourceType)
        } else {
            fragment.viewModel.thumb_up(data.uuid, 1, data.sourceType)
        }
    }

}
