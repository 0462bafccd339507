/*
 * Reacts to any failure by posting null to the view model's fresher_check.
 */
package com.garneto.main.viewmodels

class FresherCheckErrorCallback(private val viewModel: ReHomeViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.fresher_check.postValue(null)
    }

}
