/*
 * Renders a RefreshItem as a list footer, showing the progress bar only while it is loading and
 * the item's message as the description text.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.ktx.showDependentOn
import kotlinx.android.synthetic.main.layout_list_refresh.view.*

@VHLayoutId(layoutId = R.layout.layout_list_refresh)
class RefreshViewHolder : BaseDataViewHolder<RefreshItem>() {

    override fun bindData(data: RefreshItem, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?) {
        // The check is passed as a lambda; it is true after loading() and false after error() or
        // noMore().
        containerView.progressBar.showDependentOn { data.isRefreshing }
        // A fresh RefreshItem has a null message, which leaves the description empty.
        containerView.desc.text = data.message
    }
}
