/*
 * Failure callback: it posts null to user_permission and ignores the Throwable.
 */
package com.garneto.main.viewmodels

class UserPermissionFailure(private val viewModel: ReHomeViewModel) : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) {
        viewModel.user_permission.postValue(null)
    }
}
