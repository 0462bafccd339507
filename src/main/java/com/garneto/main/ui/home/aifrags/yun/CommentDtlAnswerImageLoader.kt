/*
 * Serves as the image callback for an answer row on the comment detail screen. Each call loads one
 * URL into the given ImageView with two drawable resources, then sets a click listener that opens
 * ImageFragment. The click builds an ImageData list from the whole answer's image list and marks
 * the tapped one.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Answer
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

import java.util.ArrayList

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中回答Item中的图片加载方法，点击图片跳转到图片预览页 \n
 * <br>
 */
class CommentDtlAnswerImageLoader(private val data: Answer, private val fragment: CommentDtlFragment) :
    (ImageView, String, Int) -> Unit {
    override fun invoke(p1: ImageView, p2: String, p3: Int) {
        p1.setImageUrl(p2, R.drawable.img_load_gray, R.drawable.ic_me_default)
        p1.setOnClickListener {
            // If the answer's imgList is null, the click does nothing.
            data.imgList?.let { imageList ->
                val imageDataList = ArrayList<ImageData>()
                var index = 0
                for (imageUrl in imageList) {
                    // Only the entry whose index equals p3 gets true, so with four URLs and p3 = 2
                    // only the third ImageData is flagged.
                    imageDataList.add(ImageData(imageUrl, index == p3, index))
                    index++
                }
                val bundle = Bundle().apply {
                    this.putParcelableArrayList("images", imageDataList)
                }
                fragment.toFragment(ImageFragment::class.java, bundle)
            }
        }
    }

}
