/*
 * ImageView extensions load a URL through Glide with placeholder and error images, and fall back
 * to a local resource or drawable when the URL is null or blank; one variant adds rounded corners
 * and full disk caching.
 */
package com.garneto.main.common.utils.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garneto.main.R

fun ImageView.setImageUrl(
    url: String?,
    placeHolderId: Int = R.drawable.img_load_gray,
    errorHolderId: Int = R.drawable.img_load_gray
) {
    // Null, empty or whitespace-only URLs skip Glide; a non-blank URL is trimmed before loading
    // and gets a 60-second timeout.
    if (url?.isNotBlank() == true) {
        Glide.with(context)
            .load(url.trim())
            .timeout(60 * 1000)
            .placeholder(placeHolderId)
            .error(errorHolderId)
            .into(this)
    } else {
        // With the default errorHolderId this shows img_load_gray; passing 0 shows ic_me_default
        // instead.
        setImageResource(if (errorHolderId == 0)  R.drawable.ic_me_default else errorHolderId)
    }
}

fun ImageView.setImageUrlRadius(
    url: String?,
    placeHolderId: Int = 0,
    errorHolderId: Int = 0,
    radius: Int
) {
    val circleCrop: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(radius))
    circleCrop.placeholder(placeHolderId)
        .error(errorHolderId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    // The URL is passed as is, with no blank check or trimming, unlike setImageUrl.
    Glide.with(this).load(url).apply(circleCrop).into(this)
}

/**
 *   设置组件加载图片
 *   url：图片的地址
 *   placeHolderId：图片加载的占位图
 *   errorHolderId：图片加载失败的图片
 */
fun ImageView.setImageUrl(url: String?, placeHolderId: Drawable, errorHolderId: Drawable) {
    if (url?.isNotBlank() == true) {
        Glide.with(context)
            .load(url.trim())
            .timeout(60 * 1000)
            .placeholder(placeHolderId)
            .error(errorHolderId)
            .into(this)
    } else {
        setImageDrawable(errorHolderId)
    }
}
const val placeHolderId = 0
const val errorHolderId = 0
/**
 * Shared options whose placeholder and error are both the resource ID 0 constants above.
 */
val requestOption: RequestOptions = RequestOptions().apply {
    placeholder(placeHolderId)
    error(errorHolderId)
}
