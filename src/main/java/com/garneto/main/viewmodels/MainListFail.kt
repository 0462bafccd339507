/*
 * On any failure, posts null to the view model's main list.
 */
package com.garneto.main.viewmodels

internal class MainListFail(private val viewModel: ReHomeViewModel) :
    (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        viewModel.main_list.postValue(null)
    }
}
