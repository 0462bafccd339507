/*
 * Binds a Project into a layout_project_item row: name, address and a first-character icon, on
 * alternating row shades. A row click passes the Project to the adapter's listener wrapped in an
 * ItemClickEvent.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.ItemClickEvent
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import kotlinx.android.synthetic.main.layout_project_item.view.*

@VHLayoutId(layoutId = R.layout.layout_project_item)
class ProjectItemViewHolder : BaseDataViewHolder<Project>() {
    override fun bindData(data: Project, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?) {
        // Even positions get the dark shade and odd ones the light, so position 3 gives
        // color_message_light.
        containerView.setBackgroundColor(containerView.context.resources.getColor(if (position % 2 == 0) R.color.color_message_dark else R.color.color_message_light))
        containerView.run {
            projectName.text = data.projectName
            projectDesc.text = data.addressName
            // A null firstChar is rendered by toString as the text null.
            projectIcon.text = data.firstChar.toString()
            // The listener is replaced on each bind, so a recycled row reports the Project it
            // currently shows.
            setOnClickListener {
                onItemClickListener?.onItemClick(ItemClickEvent(data))
            }
        }
    }
}
