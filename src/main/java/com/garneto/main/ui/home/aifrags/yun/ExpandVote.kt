/*
 * Invoking it sets the given Vote's isExpand flag to true.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.Vote

class ExpandVote(private val data: Vote) : () -> Unit {
    override fun invoke() {
        data.isExpand = true
    }
}
