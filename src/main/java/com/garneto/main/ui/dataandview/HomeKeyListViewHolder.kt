/*
 * Binds a HomeKeyListItem into the key row layout: it adds a shadow, chooses the battery and key
 * drawables from the shared arrays, and sets the name and activeBefore text.
 */
package com.garneto.main.ui.dataandview

import android.widget.ImageView
import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.utils.shadow.addShadow

@VHLayoutId(layoutId = R.layout.layout_homekey_item)
class HomeKeyListViewHolder : BaseDataViewHolder<HomeKeyListItem>() {
    override fun bindData(
        data: HomeKeyListItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.addShadow(elevation = 8f.dp, cornerSize = { 11f.dp })
        // batteryLevel is used as the array index with no range check, so it must be 0..3.
        containerView.findViewById<ImageView>(R.id.homeKeyBatteryLevelIv)
            .setImageResource(levelList[data.batteryLevel])
        // The modulo cycles through the icons, so index 10 gives keyIcons[2]; index must not be
        // negative.
        containerView.findViewById<ImageView>(R.id.homeKeyIcon)
            .setImageResource(keyIcons[data.index % keyIcons.size])
        containerView.findViewById<TextView>(R.id.homeKeyName).text = data.keyName
        containerView.findViewById<TextView>(R.id.homeKeyValidDate).text = data.activeBefore

    }
}
