/*
 * Binds one gate key card: a shadow with 9 dp corners, an icon cycled from gateIcons by the key's
 * index, and the key's name and description.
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

@VHLayoutId(layoutId = R.layout.layout_gatekey_item)
class GateKeyViewHolder : BaseDataViewHolder<GateKeyItem>() {
    override fun bindData(
        data: GateKeyItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        containerView.addShadow(cornerSize = { 9f.dp })
        // The index wraps around the four icons; for example, index 5 gives 5 % 4 = 1, which is
        // the second icon.
        containerView.findViewById<ImageView>(R.id.gateKeyIcon).setImageResource(gateIcons[data.index % gateIcons.size])
        containerView.findViewById<TextView>(R.id.gateKeyName).text = data.keyName
        containerView.findViewById<TextView>(R.id.gateKeyDesc).text = data.keyDesc
    }
}
