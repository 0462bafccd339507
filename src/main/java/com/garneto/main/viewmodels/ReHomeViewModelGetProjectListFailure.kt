/*
 * Handles a failed project-list request: if a list is already loaded it only toasts the error
 * message; otherwise it posts null to projectList.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

class ReHomeViewModelGetProjectListFailure(
    private val viewModel:ReHomeViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (viewModel.projectList.value != null) {
            ToastUtil.toast(it.message ?: "请求失败")
        } else {
            viewModel.projectList.postValue(null)
        }
    }
}
