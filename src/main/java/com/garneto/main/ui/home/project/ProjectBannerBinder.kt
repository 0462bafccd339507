/*
 * Binds each MainBanner page. It loads the banner's image, hides the caption view and makes a tap
 * on the image open NoticeDetailActivity with that banner's id.
 */
package com.garneto.main.ui.home.project

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.ui.home.ProjectBannerAdapter

class ProjectBannerBinder(
    private val fragment: ProjectFragment,
    list: MutableList<MainBanner>
) : ProjectBannerAdapter<MainBanner>(list) {
    override fun onBindView(
        holder: BaseRecyclerViewHolder?,
        data: MainBanner?,
        position: Int,
        size: Int
    ) {
        holder!!.getView<ImageView>(R.id.imageView)?.let {
            it.setImageUrl(data!!.imageUrl, R.drawable.img_load_gray, R.drawable.shape_banner_no_data)
        }
        // The caption is hidden rather than filled, so only the image shows for main banners.
        holder.getView<TextView>(R.id.textView)?.let {
            it.visibility = View.GONE
        }
        holder.getView<ImageView>(R.id.imageView)?.let {
            // The listener captures this bind's data. Rebinding a recycled holder replaces the
            // listener, so the tap always uses the banner currently shown.
            it.setOnClickListener { NoticeDetailActivity.launcher(fragment.requireContext(), data!!.id) }
        }
    }
}
