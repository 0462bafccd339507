/*
 * Loads one image URL into the view and makes a click open ImageFragment with every image of the
 * item, marking the tapped one; an adapter calls it with view, URL and index.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

class ImageBinder(
    private val data: YunItem,
    private val fragment: MineShareFragment
) : (ImageView, String, Int) -> Unit {
    override fun invoke(
        v: ImageView,
        item: String,
        position: Int
    ) {
        v.setImageUrl(item)
        v.setOnClickListener {
            // A null imgList makes the click do nothing.
            data.imgList?.also {
                fragment.toFragment(ImageFragment::class.java, Bundle().apply {
                    // With imgList [a, b, c] and position 1, three entries are built and only b's
                    // flag is true.
                    putParcelableArrayList("images", ArrayList(it.mapIndexed { index, url ->
                        ImageData(
                            url,
                            position == index,
                            index
                        )
                    }))
                })
            }
        }
    }
}
