/*
 * Binds images in a question item on the comment detail screen. Each call loads one URL into an
 * ImageView with two drawable resources and attaches a click listener. On click it turns the
 * question's image list into ImageData entries, marks the one at p3, and passes them to
 * ImageFragment.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

import java.util.ArrayList

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中问题Item中的图片加载方法，点击图片跳转到图片预览页 \n
 * <br>
 */
class CommentDtlQuestionImageLoader(private val data: YunQuestion, private val fragment: CommentDtlFragment) :
    (ImageView, String, Int) -> Unit {
    override fun invoke(p1: ImageView, p2: String, p3: Int) {
        p1.setImageUrl(p2, R.drawable.img_load_gray, R.drawable.ic_me_default)
        p1.setOnClickListener {
            // With a null imgList nothing is built and no navigation happens.
            data.imgList?.let { imageList ->
                val imageDataList = ArrayList<ImageData>()
                var index = 0
                for (imageUrl in imageList) {
                    // index counts from zero alongside the URLs, so with p3 = 1 the second entry
                    // is the single one flagged true.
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
