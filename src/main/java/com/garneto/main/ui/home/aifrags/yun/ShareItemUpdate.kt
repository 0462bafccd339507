/*
 * Copies counts and flags from a result Intent onto an existing YunItem in place, then redraws
 * that item's row. A null intent leaves the item and the row untouched.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Intent

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

import androidx.recyclerview.widget.RecyclerView

class ShareItemUpdate(
    private val data: YunItem,
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder
) :
    Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        if (intent != null) {
            // Missing int extras default to 0, so an Intent without "okNum" sets the count to 0
            // rather than keeping the old value.
            data.okNum = intent.getIntExtra("okNum", 0)
            data.commentNum = intent.getIntExtra("commentNum", 0)
            data.isOk = intent.getIntExtra("isOk", 0)
            // The "item" extra is read twice, once per field. When it is absent, isCollect becomes
            // 0 and voteExtendVo becomes null.
            data.isCollect = intent.getParcelableExtra<YunItem>("item")?.isCollect ?: 0
            data.voteExtendVo = intent.getParcelableExtra<YunItem>("item")?.voteExtendVo
            val listArticle = fragment.requireView().findViewById<RecyclerView>(R.id.list_article)
            listArticle.bindingAdapter.notifyItemChanged(holder.modelPosition)
        }
    }
}
