/*
 * Handles a result Intent for one list row. If the Intent carries a YunItem under "item", that
 * item replaces the fragment's list entry at the holder's model position, and the row is then
 * redrawn.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

class ShareClickResult(
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) :
    Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        if (intent != null) {
            val item = intent.getParcelableExtra<YunItem>("item")
            if (item != null) {
                fragment.list[holder.modelPosition] = item
            }
        }
        // The row is refreshed even when no item came back. The fragment's view must exist at this
        // point, because requireView throws otherwise.
        val listArticle = fragment.requireView().findViewById<RecyclerView>(R.id.list_article)
        listArticle.bindingAdapter.notifyItemChanged(holder.modelPosition)
    }
}
