/*
 * Copies each reported collapsed state straight into the Vote's isCollapsed field.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.Vote

class VoteCollapsedChanged(private val data: Vote) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        data.isCollapsed = it
    }
}
