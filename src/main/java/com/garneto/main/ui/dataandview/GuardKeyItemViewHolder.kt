/*
 * Binds one guard key card from its KeyBean: a shadow, an icon, the device name and an expiry
 * line. Taps on the whole card go to the adapter's click listener as an ItemClickEvent that
 * carries the item and its position.
 */
package com.garneto.main.ui.dataandview

import android.widget.ImageView
import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.ItemClickEvent
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.shadow.addShadow
import java.util.Date

@VHLayoutId(layoutId = R.layout.layout_guardkey_item)
class GuardKeyItemViewHolder : BaseDataViewHolder<GuardKeyItem>() {
    override fun bindData(
        data: GuardKeyItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.addShadow(cornerSize = { 11.5f.dp })
        // The icon is chosen by adapter position, not by key data, and wraps with modulo over
        // keyIcons, so the same key can show a different icon when its position changes.
        containerView.findViewById<ImageView>(R.id.guardKeyIcon).setImageResource(keyIcons[position % keyIcons.size])
        containerView.findViewById<TextView>(R.id.guardKeyNameTv).text = data.keyBean.deviceName
        containerView.findViewById<TextView>(R.id.guardKeyValidDateTv).text =
            "有效期至:${DateTimeUtil.dateToString(Date(data.keyBean.endTime))}"
        // When no listener is passed, a tap does nothing because of the safe call.
        containerView.setDebounceClickListener {
            onItemClickListener?.onItemClick(
                ItemClickEvent(
                    data,
                    position
                )
            )
        }
    }
}
