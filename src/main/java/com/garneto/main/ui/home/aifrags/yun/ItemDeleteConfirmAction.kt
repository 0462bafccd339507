/*
 * On click, stores the row's model position on the fragment, then shows a confirm dialog whose
 * accept step deletes the item through ItemDeleteAction.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.data.ktdomain.YunItem

class ItemDeleteConfirmAction(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: YunItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clickPosition = holder.modelPosition
        fragment.showConfirmDialog("是否删除此条内容?", action = ItemDeleteAction(fragment, data))
    }

}
