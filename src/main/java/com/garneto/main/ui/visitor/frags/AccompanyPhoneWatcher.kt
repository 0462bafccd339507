/*
 * Keeps one companion's Follower in step with its phone input by copying the field's finished text
 * into followerPhone after every change.
 */
package com.garneto.main.ui.visitor.frags

import android.text.Editable
import android.text.TextWatcher
import com.garneto.main.data.ktdomain.Follower

/**
 * Writes a companion row's phone field back into its Follower as it is typed.
 */
class AccompanyPhoneWatcher(
    private val item: Follower
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The text is stored exactly as typed, with no format check; a null Editable becomes an
        // empty string.
        item.followerPhone = s?.toString() ?: ""
    }
}
