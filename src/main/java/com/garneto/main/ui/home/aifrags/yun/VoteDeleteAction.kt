/*
 * Asks the view model to delete the vote post, passing its id as a string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.Vote

class VoteDeleteAction(
    private val fragment: MineShareFragment,
    private val data: Vote
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic("${data.id}")
    }

}
