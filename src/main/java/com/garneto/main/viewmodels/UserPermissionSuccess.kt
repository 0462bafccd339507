/*
 * Success callback that posts the permission list to user_permission, null included, and ignores
 * isLazyRequest.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.PermissionItem

class UserPermissionSuccess(private val viewModel: ReHomeViewModel) : ((List<PermissionItem>?, Boolean) -> Unit) {
    override fun invoke(data: List<PermissionItem>?, isLazyRequest: Boolean) {
        viewModel.user_permission.postValue(data)
    }
}
