/*
 * A no-argument callback whose only effect is hiding the activity's loading indicator.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity

class LaunchH5HideActivityLoading(private val context: BaseActivity) : () -> Unit {
    override operator fun invoke() {
        context.hideLoading()
    }
}
