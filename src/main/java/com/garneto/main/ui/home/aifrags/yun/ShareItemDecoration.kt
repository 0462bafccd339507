package com.garneto.main.ui.home.aifrags.yun

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.simple.SimpleItemDecoration

/**
 * Draws a 10dp light band under each row.
 */
class ShareItemDecoration : SimpleItemDecoration() {

    val paint = Paint().apply {
        color = Color.parseColor("#FFF3F7FC")
    }

    // Draws a light band below each child view
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Band is 10dp tall starting at the child's bottom, but the offset below is only 1dp, so
        // it overlaps the next row.
        parent.children.forEach { child ->
            c.drawRect(
                child.left + 0.dp.toFloat(),
                child.bottom.toFloat(),
                child.right - 0.dp.toFloat(),
                child.bottom + 10.dp.toFloat(),
                paint
            )
        }
    }

    /**
     * Non-last rows get a 1dp gap; the last row gets none, so no band space follows it.
     */
    override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
        outRect.bottom = if (isLast) 0.dp else 1.dp
    }
}
