/*
 * Binds images in a comment row on the comment detail screen. Each call sets one URL on an
 * ImageView with two drawable resources. A tap on that image opens ImageFragment with every image
 * of the comment, in list order, under the "images" key.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment

import java.util.ArrayList

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中评论Item中的图片加载方法，点击图片跳转到图片预览页 \n
 * <br>
 */
class CommentDtlCommentImageLoader(private val data: Comment, private val fragment: CommentDtlFragment) :
    (ImageView, String, Int) -> Unit {
    override fun invoke(p1: ImageView, p2: String, p3: Int) {
        p1.setImageUrl(p2, R.drawable.img_load_gray, R.drawable.ic_me_default)
        p1.setOnClickListener {
            // A comment without an image list leaves the click with no effect.
            data.imgList?.let { imageList ->
                val imageDataList = ArrayList<ImageData>()
                var index = 0
                for (imageUrl in imageList) {
                    // p3 is the tapped image's position, so it is the only one marked true. For
                    // example, with three URLs and p3 = 0, the flags are true, false, false.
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
