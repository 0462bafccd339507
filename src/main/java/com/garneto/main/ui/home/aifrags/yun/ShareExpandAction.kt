/*
 * Action that sets a YunQuestion's isExpand flag to true; it never clears it.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunQuestion

class ShareExpandAction(
    private val data: YunQuestion
) : () -> Unit {
    override fun invoke() {
        data.isExpand = true
    }
}
