/*
 * Hosts a WebViewFragment in a single-fragment activity with a transparent status bar. The
 * launching intent's extras are passed straight through to the fragment.
 */
package com.garneto.main.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garneto.main.common.base.SingleFragmentActivity
import com.garneto.main.widget.StatusBarUtil

/**
 * 加载网络webview
 */
class GlobalWebViewActivity : SingleFragmentActivity() {
  override fun getFragment(): Fragment {
    return WebViewFragment.newInstance(intent.extras)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatusBarUtil.setTransparent(this)
    setStatusBarBg(true)
  }

  companion object {
    fun launch(context: Context, url: String) {
      val intent = Intent(context, GlobalWebViewActivity::class.java)
      // The URL travels under the "params_url" extra, which reaches the fragment through
      // intent.extras in getFragment.
      intent.putExtra("params_url", url)
      context.startActivity(intent)
    }
  }
}
