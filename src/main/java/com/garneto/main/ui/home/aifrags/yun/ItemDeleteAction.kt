/*
 * Asks the fragment's view model to delete the item, passing its id as a string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunItem

class ItemDeleteAction(
    private val fragment: MineShareFragment,
    private val data: YunItem
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic("${data.id}")
    }

}
