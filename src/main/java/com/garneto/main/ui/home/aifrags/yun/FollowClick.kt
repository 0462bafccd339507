/*
 * A click handler that picks the follow call from the button's current text: one exact label calls
 * follow(uuid), and any other text calls follow(uuid, 0).
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import android.widget.TextView
import com.garneto.main.data.ktdomain.YunItem

internal class FollowClick(
    private val button: TextView,
    private val fragment: CommentDtlFragment,
    private val item: YunItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (button.text == "关注") {
            fragment.viewModel.follow(item.uuid)
        } else {
            fragment.viewModel.follow(item.uuid, 0)
        }
    }
}
