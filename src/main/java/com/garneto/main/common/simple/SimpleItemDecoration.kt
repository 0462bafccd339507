/*
 * Reduces getItemOffsets to the item's place in the list, taken from its adapter position and the
 * state's item count.
 */
package com.garneto.main.common.simple

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An ItemDecoration whose offsets are set per item through setItemOffsets, told whether the item
 * is the first or the last one; subclasses override what they need.
 */
abstract class SimpleItemDecoration : RecyclerView.ItemDecoration() {

    open fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, position 4 is last. A view with no position (-1) is neither first nor
        // last, unless the count is 0.
        val position = parent.getChildAdapterPosition(view)
        setItemOffsets(outRect, position == 0, position == state.itemCount - 1)
    }
}
