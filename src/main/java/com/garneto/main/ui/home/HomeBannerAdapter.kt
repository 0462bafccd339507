/*
 * Same holder creation as the example banner adapter, but inflating home_banner. Subclasses supply
 * the binding.
 */
package com.garneto.main.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.youth.banner.adapter.BannerAdapter

/**
 * banner适配器基类
 */
abstract class HomeBannerAdapter<T>(mData: List<T>) :
    BannerAdapter<T, BaseRecyclerViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // With no parent at inflation the root's XML layout params are lost, hence the explicit
        // MATCH_PARENT params below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_banner, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        return BaseRecyclerViewHolder(view, parent.context)
    }
}
