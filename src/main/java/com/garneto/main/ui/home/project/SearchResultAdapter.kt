/*
 * Binds each notice Record to an item_notice row and highlights the current search keyword in its
 * title.
 */
package com.garneto.main.ui.home.project

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.project.Record
import com.garneto.main.utils.KeyWordUtil

class SearchResultAdapter(var datas: List<Record>, var context: Context) : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_notice, datas) {

    /**
     * Keyword passed to KeyWordUtil together with the highlight colour; it stays empty until
     * setTag is called.
     */
    private var tag: String = ""
    /**
     * 关键字高亮显示
     */
    fun setTag(string: String) {
        tag = string
        // Rebinds every row so that titles already on screen pick up the new keyword.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        var color = context.resources.getColor(R.color.tsl_blue_color)
        val string = KeyWordUtil.matcherSearchTitle(color, item!!.title, tag)
        helper?.setText(R.id.tvTitle, string)
        // viewNum must be non-null, or binding throws.
        helper?.setText(R.id.tvViews, item.viewNum!!.toString())
        helper?.setText(R.id.tvTime, item.updateTime)
        helper!!.getView<ImageView>(R.id.ivNotice).setImageUrl(item.coverImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
        // The top-image marker is always hidden in search results.
        helper.getView<ImageView>(R.id.ivTopImage).visibility = View.GONE

    }
}
