/*
 * Binds ProjectSection items to a sectioned list: header rows show the section name and an edit
 * control, and content rows show an app's name, icon and an add control. Both controls are
 * registered as child clicks, so the owning screen handles them through the adapter's child-click
 * listener.
 */
package com.garneto.main.ui.home.project

import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.project.AppVo
import com.garneto.main.data.project.ProjectSection

class EditSectionAdapter(layoutResId: Int, sectionHeadResId: Int, data: ArrayList<ProjectSection>?) : BaseSectionQuickAdapter<ProjectSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convert(helper: BaseViewHolder, item: ProjectSection) {
        // Content rows must wrap an AppVo in t; any other type makes this cast throw.
        val vo = item.t as AppVo
        helper.setText(R.id.tvAppName,vo.name)
        val imageView = helper.getView<ImageView>(R.id.ivApp)
        imageView.setImageUrl(vo.iconUrl, R.drawable.icon_home_more, R.drawable.icon_home_more)
        // The add control shows only when operation is 1; any other value, null included, hides
        // it.
        if (vo.operation != 1){
            helper.setVisible(R.id.viewAdd,false)
        }else{
            helper.setVisible(R.id.viewAdd,true)
        }
        helper.addOnClickListener(R.id.viewAdd)

    }


    override fun convertHead(helper: BaseViewHolder, item: ProjectSection) {
        helper.setText(R.id.tvHeaderName,item.header)
        // Header sections must have isEdit set; a null value throws here.
        if (item.isEdit!!){
            helper.setVisible(R.id.tvEdit,true)
        }else{
            helper.setVisible(R.id.tvEdit,false)
        }
        helper.addOnClickListener(R.id.tvEdit)
    }
}
