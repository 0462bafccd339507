/*
 * Click handler for a row's thumb-up control. It stores the clicked position on the fragment and
 * toggles the thumb-up through the view model.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View

import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.YunItem

class ShareThumbUpClick(
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: YunItem
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.clickPosition = holder.modelPosition
        // Any nonzero isOk counts as already set, so 0 is sent; isOk 0 sends 1.
        if (data.isOk != 0) {
            fragment.viewModel.thumb_up(data.uuid, 0, data.sourceType)
        } else {
            fragment.viewModel.thumb_up(data.uuid, 1, data.sourceType)
        }
    }
}
