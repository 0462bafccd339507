/*
 * Invoked with a URL, it first hides the activity's loading indicator and then launches
 * GlobalWebViewActivity on that URL.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity
import com.garneto.main.ui.webview.GlobalWebViewActivity

internal class LaunchNativeWebUrl6(private val activity: BaseActivity) : (String) -> Unit{
    override fun invoke(temp_url: String) {
        activity.hideLoading()
        GlobalWebViewActivity.launch(
            activity,
            temp_url
        )
    }
}
