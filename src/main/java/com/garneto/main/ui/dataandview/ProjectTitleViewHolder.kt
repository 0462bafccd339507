/*
 * Displays the fixed layout_qr_project_title header for ProjectTitleItem; the marker object has
 * nothing to bind.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R

@VHLayoutId(layoutId = R.layout.layout_qr_project_title)
class ProjectTitleViewHolder : BaseDataViewHolder<ProjectTitleItem>() {

    /**
     * Empty because all content comes from the layout and no click handling is attached.
     */
    override fun bindData(
        data: ProjectTitleItem,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
    }
}
