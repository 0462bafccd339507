/*
 * Copies counts and flags from a result Intent back into the item, then redraws its row in
 * list_article; a null Intent changes nothing.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

class ItemResultAction(
    private val data: YunItem,
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) : (Intent?) -> Unit {
    override fun invoke(it: Intent?) {
        it?.also { dat ->
            data.okNum = dat.getIntExtra("okNum", 0)
            data.commentNum = dat.getIntExtra("commentNum", 0)
            data.isOk = dat.getIntExtra("isOk", 0)
            // Missing int extras read as 0, and a missing "item" parcel sets isCollect to 0 and
            // voteExtendVo to null.
            data.isCollect = dat.getParcelableExtra<YunItem>("item")?.isCollect ?: 0
            data.voteExtendVo = dat.getParcelableExtra<YunItem>("item")?.voteExtendVo
            // view!! throws if the fragment has no view by the time the result arrives.
            val list = fragment.view!!.findViewById<RecyclerView>(R.id.list_article)
            list.bindingAdapter.notifyItemChanged(holder.modelPosition)
        }
    }

}
