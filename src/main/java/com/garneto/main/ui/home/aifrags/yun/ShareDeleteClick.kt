/*
 * Click handler for a row's delete control. It records the clicked position on the fragment, and
 * only when the item author's username equals the logged-in user's does it confirm, then delete.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View

import com.drake.brv.BindingAdapter
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.ktdomain.YunItem

class ShareDeleteClick(
    private val fragment: ShareFragment,
    private val holder: BindingAdapter.BindingViewHolder,
    private val data: YunItem
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.clickPosition = holder.modelPosition
        // If both usernames are null, the equality holds.
        if (data.userInfo?.username == LoginCommon.getUser()?.username) {
            fragment.showConfirmDialog("是否删除此条内容?") {
                ShareDeleteConfirm(fragment, data).invoke()
            }
        }
    }
}
