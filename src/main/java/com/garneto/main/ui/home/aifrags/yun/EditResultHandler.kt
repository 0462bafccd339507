/*
 * Applies the intent returned from another screen to one question row. It copies counts and flags
 * from the extras onto the question, then redraws that row; a null intent leaves everything
 * unchanged.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion

internal class EditResultHandler(
    private val question: YunQuestion,
    private val fragment: MineShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        if (data != null) {
            // Any missing int extra falls back to 0.
            question.okNum = data.getIntExtra("okNum", 0)
            question.commentNum = data.getIntExtra("commentNum", 0)
            question.isOk = data.getIntExtra("isOk", 0)
            // isCollect is read from the parcelable "item" extra, or set to 0 when that extra is
            // absent.
            question.isCollect =
                if (data.getParcelableExtra<YunItem>("item") != null) data.getParcelableExtra<YunItem>(
                    "item"
                )!!.isCollect else 0
            // Unlike isCollect, voteExtendVo becomes null when there is no "item" extra.
            question.voteExtendVo =
                data.getParcelableExtra<YunItem>("item")?.voteExtendVo
            // This needs the fragment's view to be non-null, and the row is redrawn at the
            // holder's current model position.
            fragment.view!!.findViewById<RecyclerView>(R.id.list_article).bindingAdapter
                .notifyItemChanged(holder.modelPosition)
        }
    }
}
