/*
 * Supplies data binding adapters: one that turns a View into a full-width colored bar, and several
 * that fill an ImageView from a String or Int value. Each String-based image adapter first
 * compares the value with a fixed list of file names. On an exact match it shows the bundled
 * drawable of the same name and stops. Otherwise it falls through to setImageUrl from the image
 * loader utilities.
 */
package com.garneto.main.utils

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.blankj.utilcode.util.ColorUtils

@Suppress("DEPRECATION")
@SuppressLint("CheckResult")
object MyDataBindingUtils {

    /**
     * 加载线
     *
     * @param view
     * @param lgHeight 线的高度
     * @param lgColor  线颜色
     */
    @JvmStatic
    @BindingAdapter(value = ["lgHeight", "lgColor"])
    fun lineBg(view: View, lgHeight: Int = 12.dp, @ColorRes lgColor: Int = R.color.line_bg) {
        // A new plain ViewGroup.LayoutParams replaces the old one, so any margins or weight set on
        // the previous params are lost. Width is always MATCH_PARENT, and LayoutParams reads
        // lgHeight as pixels.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lgHeight)
        // lgColor is a color resource id, not a color value, and ColorUtils.getColor resolves it
        // before it is applied.
        view.setBackgroundColor(ColorUtils.getColor(lgColor))
    }


   
 /**
    * 加载网络图片  添加本地测试图片
    *
    * @param imageView img
    * @param url img url
    */

    @JvmStatic
    @BindingAdapter(value = ["image", "placeHolder", "error"])
    fun loadImage(
        imageView: ImageView,
        url: String?,
        @DrawableRes holderDrawable: Int = R.drawable.img_load_gray,
        @DrawableRes errorDrawable: Int = R.drawable.img_load_gray
    ) {
        // requireAll defaults to true, so this adapter applies only when image, placeHolder and
        // error are all set; with image alone, setSrc is used. Matching is exact string equality,
        // so null or a full path ending in one of these names falls through. A matched branch
        // returns at once, ignoring placeHolder and error.
        when (url) {
            "example_zhanwei1.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei1)
                return
            }
            "example_zhanwei2.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei2)
                return
            }
            "example_zhanwei3.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei3)
                return
            }
            "example_zhanwei4.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei4)
                return
            }
            "example_zhanwei5.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei5)
                return
            }
            "example_zhanwei6.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei6)
                return
            }
            "example_zhanwei7.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei7)
                return
            }
            "example_zhanwei8.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei8)
                return
            }
            "example_zhanwei9.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei9)
                return
            }
            "banner_yunxiang.png" -> {
                imageView.setImageResource(R.drawable.banner_yunxiang)
                return
            }
        }
        // A null, empty or whitespace-only url, such as three spaces, shows errorDrawable directly
        // and never reaches the loader.
        if (url.isNullOrBlank()) {
            imageView.setImageResource(errorDrawable)
        } else {
            // After the blank check, url is smart-cast to a non-null String, and both resource ids
            // pass to setImageUrl unchanged.
            imageView.setImageUrl(url, holderDrawable, errorDrawable)
        }
    }

    /**
     * 加载网络图片
     *
     * @param imageView img
     * @param url       img url
     */
    @JvmStatic
    @BindingAdapter(value = ["image"])
    fun setSrc(imageView: ImageView, url: String?) {
        // Data binding picks this overload when image alone is bound to a String expression. Int
        // expressions go to the overload below.
        when (url) {
            "example_zhanwei1.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei1)
                return
            }
            "example_zhanwei2.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei2)
                return
            }
            "example_zhanwei3.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei3)
                return
            }
            "example_zhanwei4.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei4)
                return
            }
            "example_zhanwei5.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei5)
                return
            }
            "example_zhanwei6.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei6)
                return
            }
            "example_zhanwei7.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei7)
                return
            }
            "example_zhanwei8.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei8)
                return
            }
            "example_zhanwei9.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei9)
                return
            }
            "banner_yunxiang.png" -> {
                imageView.setImageResource(R.drawable.banner_yunxiang)
                return
            }
        }
        // There is no blank check here, unlike loadImage. A null url becomes an empty string and
        // still goes to setImageUrl, with img_load_gray as both placeholder and error image.
        imageView.setImageUrl(url ?: "", R.drawable.img_load_gray, R.drawable.img_load_gray)
    }

    /**
     * 加载本地图片
     *
     * @param imageView img
     * @param url       图片资源id
     */
    @JvmStatic
    @BindingAdapter(value = ["image"])
    fun setSrc(imageView: ImageView, url: Int) {
        // Here url is a drawable resource id, set directly with no name lookup and no loader.
        imageView.setImageResource(url)
    }

    /**
     * 加载网络图片
     *
     * @param imageView      img
     * @param url            img url
     * @param holderDrawable 占位图
     * @param errorDrawable  url为空或加载失败时显示的图
     */
    @JvmStatic
    @BindingAdapter(value = ["image", "placeHolder", "error"])
    fun loadImage(
        imageView: ImageView,
        url: String?,
        holderDrawable: Drawable,
        errorDrawable: Drawable
    ) {
        // This follows the same flow as the resource-id loadImage, but placeHolder and error are
        // Drawable objects, so data binding selects it when the layout binds drawables instead of
        // ints.
        when (url) {
            "example_zhanwei1.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei1)
                return
            }
            "example_zhanwei2.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei2)
                return
            }
            "example_zhanwei3.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei3)
                return
            }
            "example_zhanwei4.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei4)
                return
            }
            "example_zhanwei5.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei5)
                return
            }
            "example_zhanwei6.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei6)
                return
            }
            "example_zhanwei7.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei7)
                return
            }
            "example_zhanwei8.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei8)
                return
            }
            "example_zhanwei9.png" -> {
                imageView.setImageResource(R.drawable.example_zhanwei9)
                return
            }
            "banner_yunxiang.png" -> {
                imageView.setImageResource(R.drawable.banner_yunxiang)
                return
            }
        }
        if (url.isNullOrBlank()) {
            // setImageDrawable is needed because errorDrawable is already a Drawable instance, not
            // a resource id.
            imageView.setImageDrawable(errorDrawable)
        } else {
            imageView.setImageUrl(url, holderDrawable, errorDrawable)
        }
    }


}
