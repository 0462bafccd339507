/*
 * Loads one image URL into an ImageView with two drawable resources, and a tap opens ImageFragment
 * over the item's full image list.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

class YunImageBinder(private val data: YunItem, private val fragment: CommentDtlFragment) :
    (ImageView, String, Int) -> Unit {

    override fun invoke(imageView: ImageView, item: String, position: Int) {
        imageView.setImageUrl(
            item,
            R.drawable.img_load_gray,
            R.drawable.ic_me_default
        )
        var itemData = data
        // Opens the image viewer with the tapped image marked as selected
        imageView.setOnClickListener {
            // Reads imgList at tap time, not at bind time; a null list makes the tap do nothing.
            itemData.imgList?.let {

                var data: ArrayList<ImageData> = ArrayList()
                for ((index, e) in it.withIndex()) {
                    // The boolean is true only at the bound position: position 1 of three yields
                    // false, true, false.
                    data.add(ImageData(e, index == position, index))
                }
                var args: Bundle = Bundle()
                args.putParcelableArrayList("images", data)
                fragment.toFragment(ImageFragment::class.java, args)
            }
        }
    }
}
