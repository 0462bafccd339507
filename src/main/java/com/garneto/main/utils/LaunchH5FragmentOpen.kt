/*
 * A URL callback that hides the fragment's loading indicator, then launches GlobalWebViewActivity
 * from requireActivity, which throws if the fragment is detached.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity

class LaunchH5FragmentOpen(private val context: BaseFragment) : (String) -> Unit {
    override operator fun invoke(tempUrl: String) {
        context.hideLoading()
        GlobalWebViewActivity.launch(context.requireActivity(), tempUrl)
    }
}
