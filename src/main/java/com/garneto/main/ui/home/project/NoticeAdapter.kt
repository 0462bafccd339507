/*
 * Binds notice Records to item_notice rows: title, view count, update time and cover image. Pinned
 * records (topFlag 1) get a coloured rounded-badge span over a two-character title prefix. A
 * pinned record, or one equal to the list's first item, shows its cover in the large rounded
 * image; every other record uses the small image.
 */
package com.garneto.main.ui.home.project

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.common.utils.imageloader.setImageUrlRadius
import com.garneto.main.data.project.Record
import com.garneto.main.widget.RoundBackgroundColorSpan

class NoticeAdapter(
    var datas: List<Record>,
    var context: Context
) :
    BaseQuickAdapter<Record, BaseViewHolder>(
        R.layout.item_notice,
        datas
    ) {


    override fun convert(holder: BaseViewHolder?, item: Record?) {
        val spb: SpannableString
        // Every title gets the prefix, but only pinned items display this spanned version; the
        // span covers characters 0 to 2, exactly the prefix.
        spb = SpannableString("置顶" + item?.title);
        item!!
        if (item.topFlag == 1) {
            spb.setSpan(
                RoundBackgroundColorSpan(Color.parseColor("#FF4083FB"), Color.parseColor("#FFFFFF"),context),
                0,
                2,
                Spanned.SPAN_COMPOSING
            )
            holder?.setText(R.id.tvNoticeTitle,spb)
        }else{
            holder?.setText(R.id.tvNoticeTitle,item.title)
        }

        holder?.setText(R.id.tvNoticeViewNum,item.viewNum!!.toString())
        // Keeps the first 16 characters of updateTime; a non-null value shorter than 16 throws.
        holder?.setText(R.id.tvNoticeDate,item.updateTime?.substring(0,16))

        val ivNotice = holder?.getView<ImageView>(R.id.ivNotice)!!
        ivNotice.setImageUrl(item.coverImage,R.mipmap.ic_launcher,R.mipmap.ic_launcher)

        //置顶图片 和普通图片展示
        val ivTopImage = holder?.getView<ImageView>(R.id.ivTopImage)
        // Compares with equals against the first item, not by position, so a record equal to the
        // first one also gets the large image.
        if (item.topFlag != 1 && datas.first() != item){
            ivTopImage!!.visibility = View.GONE
            ivNotice.visibility = View.VISIBLE
        }else{
            ivTopImage!!.visibility = View.VISIBLE
            ivNotice.visibility = View.GONE
        }
        //圆角
        ivTopImage.setImageUrlRadius(item.coverImage,R.mipmap.ic_launcher,R.mipmap.ic_launcher,20)

    }



}
