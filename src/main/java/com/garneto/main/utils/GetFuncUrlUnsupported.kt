/*
 * A shared no-argument lambda whose only effect is one fixed toast.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.ToastUtil

val GetFuncUrlUnsupported = {
    ToastUtil.toast("暂不支持功能")
}
