/*
 * Failure callback that posts null to the view model's apps and ignores the error.
 */
package com.garneto.main.viewmodels

class AppsFail(private val viewModel: StoreViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        viewModel.apps.postValue(null)
    }
}
