/*
 * Invoking it hides the wrapped activity's loading indicator; nothing else happens.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity

internal class LaunchNativeHideLoading5(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
    }
}
