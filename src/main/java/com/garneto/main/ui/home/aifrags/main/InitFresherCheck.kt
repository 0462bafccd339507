/*
 * Calls the fragment view model's fresher_check, then the fragment's requestAction, in that order.
 */
package com.garneto.main.ui.home.aifrags.main

class InitFresherCheck(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fresher_check()
        fragment.requestAction()
    }
}
