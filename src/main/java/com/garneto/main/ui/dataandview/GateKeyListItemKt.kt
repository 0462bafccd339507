/*
 * Top-level helpers shared by the gate key view holders. They hold one lazily built view pool for
 * the nested key lists, the icon set that gate keys index into, and a guard against stacking item
 * decorations.
 */
@file:JvmName("GateKeyListItemKt")

package com.garneto.main.ui.dataandview

import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.DefaultAdapterDelegate
import com.garneto.main.R
import com.garneto.main.common.simple.SimpleItemDecoration

// Shared by the nested in/out key lists so their item views can be reused
val recyclerViewPool by lazy {
    RecyclerView.RecycledViewPool().apply {
        // Keeps at most 10 spare views of the gate key item type.
        setMaxRecycledViews(DefaultAdapterDelegate.getTypeOf(GateKeyItem::class.java), 10)
    }
}
val gateIcons = arrayOf(R.drawable.ic_switch_1,R.drawable.ic_switch_2,R.drawable.ic_switch_3,R.drawable.ic_switch_4)
/**
 * Adds the decoration only when the list has no decoration at all, so rebinding a recycled row
 * does not stack offsets.
 */
fun RecyclerView.addItemDecorationIfAbsent(itemDecoration: SimpleItemDecoration) {
    if (this.itemDecorationCount == 0){
        this.addItemDecoration(itemDecoration)
    }
}
