/*
 * Applies the counts and state returned in an Intent to a Vote, then redraws that vote's row.
 * okNum, commentNum and isOk come from int extras that default to 0. isCollect and voteExtendVo
 * come from a parcelable YunItem stored under "item". A null intent changes nothing.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem

class VoteEditResult(
    private val data: Vote,
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) : (Intent?) -> Unit {
    override fun invoke(intent: Intent?) {
        intent?.let {
            data.okNum = it.getIntExtra("okNum", 0)
            data.commentNum = it.getIntExtra("commentNum", 0)
            data.isOk = it.getIntExtra("isOk", 0)
            // If the "item" extra is missing, isCollect becomes 0 and voteExtendVo becomes null.
            data.isCollect = it.getParcelableExtra<YunItem>("item")?.isCollect ?: 0
            data.voteExtendVo = it.getParcelableExtra<YunItem>("item")?.voteExtendVo
            // The fragment's view must exist here. Only the item at the holder's model position in
            // list_article is redrawn.
            fragment.view!!.findViewById<RecyclerView>(R.id.list_article)
                .bindingAdapter.notifyItemChanged(holder.modelPosition)
        }
    }
}
