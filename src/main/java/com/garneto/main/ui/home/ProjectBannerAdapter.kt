/*
 * Creates full-size banner pages for subclasses to bind: layout_project_banner is inflated without
 * a parent, which drops its root params, so width and height are reset to MATCH_PARENT (-1).
 */
package com.garneto.main.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.youth.banner.adapter.BannerAdapter

abstract class ProjectBannerAdapter<T>(mData : List<T>) : BannerAdapter<T, BaseRecyclerViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_project_banner, null)
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return BaseRecyclerViewHolder(view, parent.context)
    }
}
