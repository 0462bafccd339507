/*
 * Binds a KeyDetailInfoItem into the row layout, writing the pair's first element into the label
 * view and its second element into the value view.
 */
package com.garneto.main.ui.keybag.detail

import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R

@VHLayoutId(layoutId = R.layout.layout_key_detail_item)
class KeyDetailItemViewHolder : BaseDataViewHolder<KeyDetailInfoItem>() {
    /**
     * Position, payloads and the click listener are unused, so every bind fully rewrites both text
     * views.
     */
    override fun bindData(
        data: KeyDetailInfoItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.findViewById<TextView>(R.id.keyTv).text = data.pair.first
        containerView.findViewById<TextView>(R.id.valueTv).text = data.pair.second
    }
}
