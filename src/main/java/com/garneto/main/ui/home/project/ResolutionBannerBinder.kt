/*
 * Binds each ResolutionItem page of a banner. It loads the item's image and shows its introduction
 * text. A tap anywhere on the container opens DetailFragment with type 1 and the item's id.
 */
package com.garneto.main.ui.home.project

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.ResolutionItem
import com.garneto.main.ui.home.ResolutionBannerAdapter
import com.garneto.main.ui.store.frags.DetailFragment

class ResolutionBannerBinder(
    private val fragment: ProjectFragment,
    list: MutableList<ResolutionItem>
) : ResolutionBannerAdapter<ResolutionItem>(list) {
    override fun onBindView(
        holder: BaseRecyclerViewHolder?,
        data: ResolutionItem?,
        position: Int,
        size: Int
    ) {
        // holder must be non-null, and data must be non-null whenever the image view is present.
        holder!!.getView<ImageView>(R.id.imageView)?.let {
            it.setImageUrl(data!!.imageUrl, R.drawable.img_load_gray, R.drawable.shape_banner_no_data)
        }
        holder.getView<TextView>(R.id.textView)?.let {
            // A null item or introduction sets empty text, so a recycled holder never keeps the
            // previous page's text.
            val value = data?.introduction ?: ""
            it.text = value
        }
        // The click target here is the whole container, not just the image as in the other
        // binders.
        holder.getView<ConstraintLayout>(R.id.container)?.let {
            it.setOnClickListener {
                val args = Bundle()
                args.putInt("type", 1)
                // The id falls back to 0 when the item is null.
                args.putInt("app_id", data?.id ?: 0)
                fragment.toFragment(DetailFragment::class.java, args)
            }
        }
    }
}
