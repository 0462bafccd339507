/*
 * Toggles a like on a Vote after recording the tapped row. It sends 0 when isOk is non-zero and 1
 * when isOk is 0, together with the vote's uuid and sourceType.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.Vote

class ThumbUpClick(private val fragment: ShareFragment, private val holder: BindingAdapter.BindingViewHolder, private val data: Vote) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.clickPosition = holder.modelPosition
        (if (data.isOk != 0) {
            fragment.viewModel.thumb_up(data.uuid, 0, data.sourceType)
        } else {
            fragment.viewModel.thumb_up(data.uuid, 1, data.sourceType)
        })
    }
}
