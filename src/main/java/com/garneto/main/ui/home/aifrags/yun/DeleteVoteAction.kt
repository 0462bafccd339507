/*
 * Invoking it asks the fragment's view model to delete this vote, passing its id as a string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.Vote

class DeleteVoteAction(private val fragment: ShareFragment, private val data: Vote) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic(data.id.toString())
    }
}
