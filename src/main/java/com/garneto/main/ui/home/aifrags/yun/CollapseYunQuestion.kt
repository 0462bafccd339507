/*
 * Invoking it sets the held YunQuestion's isExpand flag back to false.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunQuestion

class CollapseYunQuestion(private val data: YunQuestion) : () -> Unit {
    override fun invoke() {
        data.isExpand = false
    }
}
