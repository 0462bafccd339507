/*
 * Binds a SelectKeyItem into layout_select_key_item as a shadowed card with key name, cycling
 * icon, radio state and expiry date. A click flips the radio, copies the new state into the item
 * and then notifies the listener, so the item always holds what the row shows.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.ItemClickEvent
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.shadow.addShadow
import kotlinx.android.synthetic.main.layout_select_key_item.view.*
import java.util.Date

@VHLayoutId(layoutId = R.layout.layout_select_key_item)
class SelectKeyItemViewHolder : BaseDataViewHolder<SelectKeyItem>() {
    override fun bindData(data: SelectKeyItem, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?) {
        containerView.run {
            addShadow(cornerSize = { 11f.dp })
            selectKeyName.text = data.keyBean.deviceName
            // The icon cycles by position modulo the array size; with 4 icons, position 5 takes
            // index 1.
            selectKeyIcon.setImageResource(keyIcons[position % keyIcons.size])
            selectKeyRadio.isSelected = data.isSelected
            // endTime is handed to Date, so it is read as epoch milliseconds.
            guardKeyValidDateTv.text = "有效期至:" + DateTimeUtil.dateToString(Date(data.keyBean.endTime))
            setOnClickListener {
                // The view is toggled first and its state written back, so a later rebind restores
                // the same selection.
                selectKeyRadio.isSelected = !selectKeyRadio.isSelected
                data.isSelected = selectKeyRadio.isSelected
                onItemClickListener?.onItemClick(ItemClickEvent(data))
            }
        }
    }
}
