/*
 * Binds a row that shows a named in list and a named out list of gate keys, each one a horizontal
 * nested RecyclerView. On every bind, both lists get the same setup: nested scrolling off, the
 * shared view pool from GateKeyListItemKt, a horizontal layout manager with a 100 by 100 dp
 * default item size, the edge-aware spacing decoration, and a fresh adapter over that list. The
 * two titles are set last.
 */
package com.garneto.main.ui.dataandview

import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager

@VHLayoutId(layoutId = R.layout.layout_gatekey_listitem)
class GateKeyListViewHolder : BaseDataViewHolder<GateKeyListItem>() {
    override fun bindData(
        data: GateKeyListItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        // Spacing for key cards is 15 dp at the outer edges, 10 dp between cards, 10 dp on top and
        // 15 dp below. With three keys, the left offsets are 15, 10 and 10, and the right offsets
        // are 0, 0 and 15.
        val itemDecoration = object : SimpleItemDecoration() {
            override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
                if (isFirst) {
                    outRect.left = 15.dp
                } else {
                    outRect.left = 10.dp
                }
                if (isLast) {
                    outRect.right = 15.dp
                } else {
                    outRect.right = 0
                }
                outRect.top = 10.dp
                outRect.bottom = 15.dp
            }

        }
        val gateInKeyList = containerView.findViewById<RecyclerView>(R.id.gateInKeyList)
        gateInKeyList.isNestedScrollingEnabled = false
        // Both lists draw from the same pool, so key cards that leave one row can be reused in
        // another row.
        gateInKeyList.setRecycledViewPool(recyclerViewPool)
        gateInKeyList.layoutManager = object : TSLLinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false){
            // Size given to child views that arrive without layout params: 100 by 100 dp.
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(100.dp, 100.dp)
            }
        }
        // A new decoration object is built on every bind, but only the first one ever reaches a
        // given list.
        gateInKeyList.addItemDecorationIfAbsent(itemDecoration)
        // A new adapter on each bind makes a recycled row show the current item's keys.
        gateInKeyList.adapter = ViewDataAdapter(data.inList)
        val gateOutKeyList = containerView.findViewById<RecyclerView>(R.id.gateOutKeyList)
        gateOutKeyList.setRecycledViewPool(recyclerViewPool)
        gateOutKeyList.isNestedScrollingEnabled = false
        gateOutKeyList.layoutManager = object : TSLLinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false){
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(100.dp, 100.dp)
            }
        }
        gateOutKeyList.addItemDecorationIfAbsent(itemDecoration)
        gateOutKeyList.adapter = ViewDataAdapter(data.outList)
        containerView.findViewById<TextView>(R.id.gateInName).text = data.inName
        containerView.findViewById<TextView>(R.id.gateOutName).text = data.outName
    }
}
