package com.garneto.main.ui.home.aifrags.yun

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.garneto.main.common.ktx.getDp
import com.garneto.main.common.simple.SimpleItemDecoration

/**
 * Draws a 10dp light band under each row and reserves that space, except under the last row.
 */
class ShareItemDecoration : SimpleItemDecoration() {
    val paint = Paint()

    init {
        paint.color = Color.parseColor("#FFF3F7FC")
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(
            c,
            parent,
            state
        )
        // Fills from each child's bottom to 10dp below it, the gap that setItemOffsets reserves.
        parent.children.forEach {
            c.drawRect(
                it.left.toFloat() + getDp(0),
                it.bottom.toFloat(),
                it.right.toFloat() - getDp(0),
                it.bottom.toFloat() + getDp(10),
                paint
            )
        }
    }

    override fun setItemOffsets(
        outRect: Rect,
        isFirst: Boolean,
        isLast: Boolean
    ) {
        // Without this offset the band would be drawn over the next row instead of in a gap.
        outRect.bottom = getDp(if (isLast) 0 else 10)
    }
}
