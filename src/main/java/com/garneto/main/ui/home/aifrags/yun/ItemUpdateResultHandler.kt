/*
 * Puts the "item" parcelable from a returned intent into the fragment's list at the row's
 * position, replacing that row's model, and then redraws the row.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

internal class ItemUpdateResultHandler(
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        if (data != null) {
            data.getParcelableExtra<YunItem>("item")?.let { item ->
                fragment.list[holder.modelPosition] = item
            }
        }
        // This runs even when the intent is null or has no item, so the row is redrawn with its
        // old model; the fragment's view must be non-null.
        fragment.view!!.findViewById<RecyclerView>(R.id.list_article).bindingAdapter
            .notifyItemChanged(holder.modelPosition)
    }
}
