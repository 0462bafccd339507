/*
 * Shows a ProjectNameItem's name in layout_project_name, whose root view is expected to be a
 * TextView.
 */
package com.garneto.main.ui.dataandview

import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R

@VHLayoutId(layoutId = R.layout.layout_project_name)
class ProjectNameHolder : BaseDataViewHolder<ProjectNameItem>() {
    /**
     * The cast throws ClassCastException if the layout root is not a TextView; no click listener
     * is attached.
     */
    override fun bindData(data: ProjectNameItem, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?) {
        (containerView as TextView).text = data.name
    }
}
