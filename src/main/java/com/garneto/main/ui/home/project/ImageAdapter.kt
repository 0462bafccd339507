/*
 * Shows a list of image URL strings, each loaded into the imageAddPic view of an item_pic_publish
 * row.
 */
package com.garneto.main.ui.home.project

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl

class ImageAdapter(datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_pic_publish,
    datas
) {
    override fun convert(holder: BaseViewHolder?, item: String?) {
        // A null holder skips binding; the item goes to setImageUrl unchanged.
        holder?.getView<ImageView>(R.id.imageAddPic)?.let { it.setImageUrl(item) }
    }
}
