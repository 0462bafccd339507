/*
 * Confirm action that asks the fragment's view model to delete the item, passing its id as a
 * string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunItem

class ShareDeleteConfirm(
    private val fragment: ShareFragment,
    private val data: YunItem
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic(data.id.toString())
    }
}
