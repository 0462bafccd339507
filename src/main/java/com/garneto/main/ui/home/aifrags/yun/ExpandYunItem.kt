/*
 * Invoking it sets the given YunItem's isExpand flag to true.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunItem

class ExpandYunItem(private val data: YunItem) : () -> Unit {
    override fun invoke() {
        data.isExpand = true
    }
}
