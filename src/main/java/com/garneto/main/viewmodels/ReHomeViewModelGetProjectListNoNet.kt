/*
 * Callback for an unavailable network; posts 1 to the view model's no_net.
 */
package com.garneto.main.viewmodels

class ReHomeViewModelGetProjectListNoNet(
    private val viewModel:ReHomeViewModel
) : () -> Unit {
    override fun invoke() {
        // 网络不可用
        viewModel.no_net.postValue(1)
    }
}
