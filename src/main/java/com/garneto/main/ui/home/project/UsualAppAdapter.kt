/*
 * Binds a draggable list of AppVo entries to cells with an icon and a name, overlaying some cells
 * with a deleted marker.
 */
package com.garneto.main.ui.home.project

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.project.AppVo

class UsualAppAdapter(layoutResId: Int, data: List<AppVo>) : BaseItemDraggableAdapter<AppVo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: AppVo?) {
        // The viewDeleted overlay shows only when operation equals 2 and is hidden otherwise,
        // which matters because cells are recycled.
        helper?.setVisible(R.id.viewDeleted, item!!.operation == 2)
        val imageView = helper?.getView<ImageView>(R.id.ivApp)
        imageView!!.setImageUrl(item!!.iconUrl, R.drawable.icon_home_more, R.drawable.icon_home_more)
        helper?.setText(R.id.tvAppName, item.name)
    }
}
