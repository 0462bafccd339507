/*
 * Binds one VisitorListItem to a row: name, masked mobile and loseEffectTime fill text views,
 * inviteStatus picks color and label from the shared maps, and a click reports item and position.
 */
package com.garneto.main.ui.dataandview

import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.ItemClickEvent
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.utils.StringUtil

@VHLayoutId(R.layout.layout_my_visitor_item)
class VisitorListViewHolder : BaseDataViewHolder<VisitorListItem>() {
    override fun bindData(
        data: VisitorListItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.findViewById<TextView>(R.id.nameTv).text = data.name
        containerView.findViewById<TextView>(R.id.phoneTv).text =
            StringUtil.hidePhoneNumber(data.mobile)
        containerView.findViewById<TextView>(R.id.dateTv).text = data.loseEffectTime
        // A status with no map entry leaves the view's current color untouched.
        stateColor[data.inviteStatus]?.let {
            containerView.findViewById<TextView>(R.id.visitorStateTv).setTextColor(
                containerView.context.resources.getColor(it)
            )
        }
        // Same lookup for the label; status 5, for example, leaves the text unchanged.
        stateDesc[data.inviteStatus]?.let {
            containerView.findViewById<TextView>(R.id.visitorStateTv).text = it
        }
        // Each bind replaces the row's click listener; with no listener the click does nothing.
        containerView.setOnClickListener {
            onItemClickListener?.let {
                it.onItemClick(ItemClickEvent(data, position))
            }
        }
    }
}
