/*
 * A no-argument callback whose only effect is hiding the fragment's loading indicator.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseFragment

class LaunchH5HideFragmentLoading(private val context: BaseFragment) : () -> Unit {
    override operator fun invoke() {
        context.hideLoading()
    }
}
