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
        // Band is 10dp tall starting at the child's bottom, filling the 10dp offset reserved
        // below each row.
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
     * Every row, including the last, gets a 10dp gap for its band.
     */
    override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
        outRect.bottom = 10.dp
    }
}
