/*
 * On a failed province request, toasts the error when provinces already holds data; otherwise
 * posts null to provinces.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

// 省请求失败的FailureCallback
class ProvincesFailureCallback(private val viewModel: QuestionViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (viewModel.provinces.value != null) {
            ToastUtil.toast(it.message ?: "请求失败")
        } else {
            viewModel.provinces.postValue(null)
        }
    }
}
