/*
 * Fills each item_score row from a Record: its numeric sourceType becomes a Chinese activity
 * label, and the row also shows the creation time and the points with a plus sign in front.
 */
package com.garneto.main.ui.mine.myScore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garneto.main.R

class ScoreHistoryAdapter(datas: ArrayList<Record>)  :
    BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_score, datas) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {

        // A null item, or any code not listed here such as 0, shows 未知.
        val content = when(item?.sourceType){
            1->"动态"
            2->"投票"
            3->"问答"
            201->"问卷调查"
            100->"评论"
            101->"关注"
            150->"签到"
            102->"点赞"
            else->"未知"
        }
        helper?.setText(R.id.tvContent,content)
        helper?.setText(R.id.tvHistoryTime,item?.createTime.toString())
        // A null point shows as "+null".
        helper?.setText(R.id.tvScore,"+"+item?.point)
    }
}
