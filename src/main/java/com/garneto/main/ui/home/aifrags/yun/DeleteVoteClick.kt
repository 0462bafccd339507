/*
 * A click handler that records the tapped row's model position on the fragment. It then offers a
 * delete confirmation, but only when the vote's author username equals the logged-in user's
 * username.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.drake.brv.BindingAdapter
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.ktdomain.Vote

class DeleteVoteClick(
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: Vote
) : (View) -> Unit {
    override fun invoke(it: View) {
        // This is set even when no dialog follows, so it always holds the last tapped row.
        fragment.clickPosition = holder.modelPosition
        if (data.userInfo?.username == LoginCommon.getUser()?.username) {
            fragment.showConfirmDialog(
                "是否删除此条内容?",
                action = DeleteVoteAction(fragment, data)
            )
        }
    }
}
