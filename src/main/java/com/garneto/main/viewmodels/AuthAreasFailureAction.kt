/*
 * Posts null to both area LiveData fields of the view model when the area load fails.
 */
package com.garneto.main.viewmodels

class AuthAreasFailureAction(private val viewModel: VisitorApplyViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.auth_areas.postValue(null)
        viewModel.team_auth_areas.postValue(null)
    }
}
