/*
 * On failure, posts null to activity_apply and toasts the error message, or a fallback text when
 * it is null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

class ActivityApplyFail(private val model: YunViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.activity_apply.postValue(null)
        ToastUtil.toast(it.message ?: "请求失败")
    }
}
