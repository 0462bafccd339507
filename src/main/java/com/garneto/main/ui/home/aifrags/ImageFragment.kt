/*
 * Reads the "images" list from the arguments, or uses an empty list if it is absent, and gives it
 * to a BindingAdapter inside a ViewPager2. Each page loads its url with setImageUrl. The index
 * label is set once at start and then updated by the page-change callback as "current/total".
 */
package com.garneto.main.ui.home.aifrags

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.BindingAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.imageloader.setImageUrl

/**
 * 图片查看：参数 "images" 为 ImageData 列表，从 checked 的那一张开始左右滑动浏览，点图片关闭。
 */
class ImageFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.fragment_image

    override fun init() {
        val images = arguments?.getParcelableArrayList<ImageData>("images") ?: arrayListOf()
        val indexText = requireView().findViewById<TextView>(R.id.image_index)
        requireView().findViewById<ViewPager2>(R.id.image_pager).apply {
            adapter = BindingAdapter().apply {
                addType<ImageData>(R.layout.item_image_page)
                onBind {
                    findView<ImageView>(R.id.imageDetail).setImageUrl(getModel<ImageData>().url)
                }
                onClick(R.id.imageDetail) { requireActivity().onBackPressed() }
                models = images
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    indexText.text = "${position + 1}/${images.size}"
                }
            })
            // indexOfFirst returns -1 when no image is checked, which is raised to 0. If the third
            // image is checked, the index is 2 and the pager jumps there with no animation.
            setCurrentItem(images.indexOfFirst { it.checked }.coerceAtLeast(0), false)
        }
        // This label uses the same index as the start page. With five images and the third checked
        // it reads "3/5", and with an empty list it reads "1/0".
        indexText.text = "${images.indexOfFirst { it.checked }.coerceAtLeast(0) + 1}/${images.size}"
    }
}
