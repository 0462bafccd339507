/*
 * A URL callback that hides the activity's loading indicator, then opens that URL in
 * GlobalWebViewActivity from the same activity.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity
import com.garneto.main.ui.webview.GlobalWebViewActivity

class LaunchH5ActivityOpen(private val context: BaseActivity) : (String) -> Unit {
    override operator fun invoke(tempUrl: String) {
        context.hideLoading()
        GlobalWebViewActivity.launch(context, tempUrl)
    }
}
