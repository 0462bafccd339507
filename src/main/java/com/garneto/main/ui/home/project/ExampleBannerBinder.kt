/*
 * Binds each ExampleItem page of a banner. It loads the item's image into imageView using the
 * img_load_gray and shape_banner_no_data drawables, and shows the title and a page counter. A tap
 * on the image opens DetailFragment with type 2 and the item's id.
 */
package com.garneto.main.ui.home.project

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.ExampleBanner
import com.garneto.main.data.ktdomain.ExampleItem
import com.garneto.main.ui.home.ExampleBannerAdapter
import com.garneto.main.ui.store.frags.DetailFragment

class ExampleBannerBinder(
    private val banner: ExampleBanner,
    private val fragment: ProjectFragment,
    list: MutableList<ExampleItem>
) : ExampleBannerAdapter<ExampleItem>(list) {
    override fun onBindView(
        holder: BaseRecyclerViewHolder?,
        data: ExampleItem?,
        position: Int,
        size: Int
    ) {
        // holder must be non-null, and data must be non-null whenever the image view is present.
        holder!!.getView<ImageView>(R.id.imageView)?.let {
            it.setImageUrl(data!!.imageUrl, R.drawable.img_load_gray, R.drawable.shape_banner_no_data)
        }
        holder.getView<TextView>(R.id.textView)?.let { it.text = data?.title ?: "" }
        // The counter is 1-based and counts the banner's own examples list, not the adapter list.
        // For example, position 0 with 5 examples shows 1/5.
        holder.getView<TextView>(R.id.indexTag)?.let { it.text = "${position + 1}/${banner.examples.size}" }
        holder.getView<ImageView>(R.id.imageView)?.let {
            it.setOnClickListener {
                val args = Bundle()
                // The same DetailFragment receives type 2 from here and type 1 from
                // ResolutionBannerBinder. The id falls back to 0 for a null item.
                args.putInt("type", 2)
                args.putInt("app_id", data?.id ?: 0)
                fragment.toFragment(DetailFragment::class.java, args)
            }
        }
    }
}
