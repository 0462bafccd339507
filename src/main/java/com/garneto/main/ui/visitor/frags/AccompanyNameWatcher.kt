/*
 * Keeps one companion's Follower in step with its name input: as a TextWatcher it ignores the
 * before and during callbacks and copies the field's finished text into followerName after every
 * change.
 */
package com.garneto.main.ui.visitor.frags

import android.text.Editable
import android.text.TextWatcher
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.data.ktdomain.Follower

/**
 * Writes a companion row's name field back into its Follower as it is typed.
 */
class AccompanyNameWatcher(
    private val item: Follower,
    private val holder: BaseRecyclerViewHolder,
    private val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is stored as an empty string, so an edit never leaves followerName null.
        item.followerName = s?.toString() ?: ""
    }
}
