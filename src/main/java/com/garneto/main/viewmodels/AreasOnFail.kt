/*
 * Keeps any areas list already loaded and toasts the error message or a default; null is posted
 * only when no list exists.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

class AreasOnFail(private val model: KeyBindViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (model.areas.value != null) {
            ToastUtil.toast(it.message ?: "请求失败")
        } else {
            model.areas.postValue(null)
        }
    }
}
