/*
 * The parcel order is url, then checked as 1 or 0, then position. The parcel constructor reads
 * them in exactly that order, so writeToParcel and that constructor must change together.
 */
package com.garneto.main.ui.home.aifrags

import android.os.Parcel
import android.os.Parcelable

/**
 * 一张图片：url 为网络地址或本地路径，checked 标记图片查看器打开时显示的那一张，position 为在列表中的序号。
 */
data class ImageData(
    var url: String,
    var checked: Boolean = true,
    var position: Int = 0
) : Parcelable {

    // 上传列表里同一标记决定删除按钮是否显示
    val shouldShow: Boolean
        get() = checked

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt() == 1,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion must be named CREATOR so that Android can find it when it rebuilds an
     * ImageData from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData = ImageData(parcel)

        override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
    }
}
