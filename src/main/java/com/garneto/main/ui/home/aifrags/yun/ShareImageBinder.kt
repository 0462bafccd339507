/*
 * Loads one of a question's image URLs into an ImageView. A tap opens the image viewer fragment
 * with all of the question's images, and the tapped one is marked as selected.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

internal class ShareImageBinder(
    private val question: YunQuestion,
    private val fragment: MineShareFragment
) : (ImageView, String, Int) -> Unit {
    override fun invoke(imageView: ImageView, item: String, i: Int) {
        imageView.setImageUrl(item)
        // Opens the image viewer with all images, the tapped one selected
        imageView.setOnClickListener {
            // With no image list, a tap does nothing.
            if (question.imgList != null) {
                val datas = mutableListOf<ImageData>()
                // Only the entry whose index equals i is flagged; tapping the second of three
                // images gives false, true, false.
                question.imgList?.forEachIndexed { index, str ->
                    datas.add(ImageData(str, i == index, index))
                }
                fragment.toFragment(ImageFragment::class.java, Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList needs
                    // that type.
                    putParcelableArrayList("images", ArrayList<ImageData>(datas))
                })
            }
        }
    }
}
