/*
 * Handles a successful area load: it posts the full list, then posts a team subset that keeps only
 * areas whose type is 10.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AuthArea

class AuthAreasSuccessAction(private val viewModel: VisitorApplyViewModel) : (List<AuthArea>?, Boolean) -> Unit {
    override fun invoke(list: List<AuthArea>?, isProcessedError: Boolean) {
        viewModel.auth_areas.postValue(list)
        // A null or empty list is forwarded unchanged, so the team field receives null for null
        // input rather than an empty list.
        if(list.isNullOrEmpty()){
            viewModel.team_auth_areas.postValue(list)
        }else{
            val areas = list.filter { it.type == 10 }
            viewModel.team_auth_areas.postValue(areas)
        }
    }
}
