/*
 * Binds a sectioned app grid: header rows show a section name and an optional edit button, and
 * item rows show an app icon and name. Clicks on the icon and on the edit button are registered as
 * child clicks, so the screen that owns the adapter handles them through its child-click listener.
 */
package com.garneto.main.ui.home.project

import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.project.AppVo
import com.garneto.main.data.project.ProjectSection

class SectionAdapter(layoutResId: Int, sectionHeadResId: Int, data: ArrayList<ProjectSection>?) :
        BaseSectionQuickAdapter<ProjectSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    override fun convert(helper: BaseViewHolder, item: ProjectSection) {
        // Item rows assume that the section wraps an AppVo; any other type fails the cast.
        val item1 = item.t as AppVo
        helper.setText(R.id.tvAppName, item1.name)
        val appIcon = helper.getView<ImageView>(R.id.ivApp)
        appIcon.setImageUrl(item1.iconUrl, R.drawable.icon_home_more, R.drawable.icon_home_more)
        helper.addOnClickListener(R.id.ivApp)
    }

    override fun convertHead(helper: BaseViewHolder, item: ProjectSection) {
        helper.setText(R.id.tvHeaderName, item.header)
        // A null isEdit throws; visibility is set in both branches so that a recycled header never
        // keeps a stale state.
        if (item.isEdit!!) {
            helper.setVisible(R.id.tvEdit, true)
        } else {
            helper.setVisible(R.id.tvEdit, false)
        }
        // Registered even when the button is hidden.
        helper.addOnClickListener(R.id.tvEdit)
    }
}
