/*
 * Shows the fixed layout_no_near_project view for NoNearProjectItem, whose marker object carries
 * no data to bind.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R

@VHLayoutId(layoutId = R.layout.layout_no_near_project)
class NoNearProjectViewHolder : BaseDataViewHolder<NoNearProjectItem>() {
    /**
     * Left empty because the layout is static and the item has no fields to show or clicks to
     * handle.
     */
    override fun bindData(data: NoNearProjectItem, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?) {
    }
}
