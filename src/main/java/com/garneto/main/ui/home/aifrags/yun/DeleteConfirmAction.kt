/*
 * Runs once deletion is confirmed and asks the fragment's view model to delete the question,
 * passing its id as a string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunQuestion

internal class DeleteConfirmAction(
    private val fragment: MineShareFragment,
    private val question: YunQuestion
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic(question.id.toString())
    }
}
