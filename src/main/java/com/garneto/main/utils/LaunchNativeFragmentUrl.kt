/*
 * Hides the fragment's loading indicator, then opens the given URL in GlobalWebViewActivity;
 * requireContext throws if the fragment is detached.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity

//隐藏加载并打开网页
internal class LaunchNativeFragmentUrl(private val fragment: BaseFragment) :
    (String) -> Unit {
    override fun invoke(temp_url: String) {
        fragment.hideLoading()
        GlobalWebViewActivity.launch(
            fragment.requireContext(),
            temp_url
        )
    }
}
