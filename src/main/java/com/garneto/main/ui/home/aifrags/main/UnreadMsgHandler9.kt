/*
 * Ignores the intent, which may be null, and calls the view model's unread_msg.
 */
package com.garneto.main.ui.home.aifrags.main

import android.content.Intent

class UnreadMsgHandler9(private val fragment: MainFragment) : (Intent?) -> Unit {
    override fun invoke(intent: Intent?) {
        fragment.viewModel.unread_msg()
    }
}
