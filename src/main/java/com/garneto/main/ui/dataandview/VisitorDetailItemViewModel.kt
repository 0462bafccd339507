/*
 * Shows one VisitorDetailItem with the layout_visitor_detail_item layout. The pair's first value
 * goes into the name view and its second into the value view.
 */
package com.garneto.main.ui.dataandview

import android.widget.TextView

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R

@VHLayoutId(layoutId = R.layout.layout_visitor_detail_item)
class VisitorDetailItemViewModel : BaseDataViewHolder<VisitorDetailItem>() {
    override fun bindData(
        data: VisitorDetailItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.findViewById<TextView>(R.id.visitorDetailNameTv).text = data.pair.first
        // A null second value, as the key-name row can have, is set as it is, so the value view
        // shows nothing.
        containerView.findViewById<TextView>(R.id.visitorDetailValueTv).text = data.pair.second

    }
}
