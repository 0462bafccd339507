/*
 * Shows one web page in a WebView inside a fragment, with the page title and address read from the
 * fields marked by @Param with the keys params_string and params_url. init wires the header's back
 * and more buttons, configures the WebView and its clients, loads the address, and observes the
 * email request result. The WebView clients drive the progress bar and the header title, and they
 * decide whether a followed link stays in the WebView or goes to SystemUtil.openUrl. A bottom menu
 * offers copy, refresh and open-externally actions. For the privacy and license pages it also
 * offers a dialog that sends UserViewModel.email_privacy, whose result the init observer reports.
 * A lifecycle observer forwards resume and pause to the WebView and detaches and destroys it on
 * destroy.
 */
package com.garneto.main.ui.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding.view.RxView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.Param
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.showInput
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.RegUtils
import com.garneto.main.viewmodels.UserViewModel
import kotlinx.android.synthetic.main.fragment_common_webview.view.*
import java.util.concurrent.TimeUnit

class WebViewFragment : BaseFragment() {
    
    companion object {
        /**
         * Arguments are set only when at least one pair is given, so with no pairs neither
         * params_string nor params_url is present.
         */
        fun newInstance(vararg pair: Pair<String, Any?>): WebViewFragment {
            return WebViewFragment().apply {
                if (pair.isNotEmpty()) {
                    arguments = bundleOf(*pair)
                }
            }
        }

        /**
         * The bundle is used as is, so a null bundle leaves arguments null.
         */
        fun newInstance(pair: Bundle?): WebViewFragment {
            return WebViewFragment().apply {
                arguments = pair
            }
        }
    }
    
    /**
     * When set, this takes precedence over the title the page reports in onReceivedTitle.
     */
    @Param(key = "params_string")
    var mTitle: String? = null

    /**
     * Loaded by load(), copied or opened from the menu, and compared with AboutFragment.PRIVACY
     * and LICENSE to decide if the email option appears.
     */
    @Param(key = "params_url")
    var mUrl: String? = null

    private val viewModel by viewModels<UserViewModel>()
    
    /**
     * The status bar background is set as a side effect each time the layout id is requested.
     */
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_common_webview
    }

    /**
     * setUpWebView runs before load so that the clients and settings are in place before the first
     * request is made.
     */
    override fun init() {
        requireView().header.onBackPressed { onBackPressed() }
        requireView().header.setActionMore { showMoreAction() }
        requireView().header.handleFinish(this) { false }
        setUpWebView()
        load()
        // Receives the result of the request started in showDownloadConfirmDialog and clears its
        // loading state. Code 200 counts as success. Any other code, or a null result, shows the
        // returned message or the fallback text.
        viewModel.email_privacy.observe(this) {
            hideLoading()
            if (it?.code == 200) {
                tip("发送成功，请注意查收")
            } else {
                tip(it?.message ?: "处理失败")
            }
        }
    }

    private fun load() {
        // With no address nothing is loaded and the WebView stays blank.
        val mUrl = mUrl ?: return
        requireView().webview.loadUrl(mUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        // onProgressChanged reports values from 0 to 100, so with this max the value can be passed
        // straight through.
        requireView().progressBar.max = 100
        val webView = requireView().webview
        // 设置WebChromeClient
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Geolocation is enabled in the settings, but every origin is denied here. The
                // second false means the answer is not retained.
                callback?.invoke(origin, false, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The safe calls on view make progress updates do nothing once the fragment has no
                // view.
                this@WebViewFragment.view?.progressBar?.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                try {
                    // The title is chosen in this order: mTitle, then the page title, then an
                    // empty string. For example, with mTitle null and a page titled Help, the
                    // header shows Help. The catch absorbs the IllegalStateException that
                    // requireView throws when there is no view.
                    requireView().header.setTitle(mTitle ?: title ?: "")
                } catch (e: Exception) {
                }
            }
        }
        // 重写WebViewClient
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@WebViewFragment.view?.progressBar?.hide()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar is shown at the start of each page load and hidden in onPageFinished.
                this@WebViewFragment.view?.progressBar?.show()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url != null) {
                    if (url.contains("http://") || url.contains("https://")) {
                        view?.loadUrl(url)
                    } else {
                        SystemUtil.openUrl(requireContext(), url)
                    }
                }
                return true
            }
        }
        // 对WebView的一些配置进行设置
        webView.settings.also {
            // All file access is switched off and JavaScript is switched on. Zoom, wide viewport
            // and overview mode make pages fit the screen.
            it.savePassword = false
            it.allowUniversalAccessFromFileURLs = false
            it.allowFileAccessFromFileURLs = false
            it.allowFileAccess = false
            it.javaScriptEnabled = true
            it.setSupportZoom(true)
            it.builtInZoomControls = true
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            it.defaultTextEncodingName = "utf-8"
            it.loadsImagesAutomatically = true
            it.setGeolocationEnabled(true)
        }

        // The observer follows the fragment lifecycle, not the lifecycle of its view.
        lifecycle.addObserver(object : SimpleLifecycleEventObserver() {

            override fun onResume() {
                super.onResume()
                requireView().webview?.onResume()
            }

            override fun onPause() {
                super.onPause()
                requireView().webview?.onPause()
            }

            // The WebView captured at setup is used rather than requireView(), which would throw
            // once the view has already been torn down.
            override fun onDestroy() {
                // the fragment's view may already be gone at this point
                // The WebView is detached from its parent before destroy(), so destroy() is never
                // run on a view that is still attached.
                webView.clearHistory()
                (webView.parent as ViewGroup).removeView(webView)
                webView.destroy()
            }
        })
    }


    /**
     * Asks for an email address. An empty field or an invalid address only shows a tip and keeps
     * the dialog open. A valid address shows loading, sends the request and closes the dialog. The
     * loading state is cleared by the observer in init.
     */
    private fun showDownloadConfirmDialog() {
        val instance = BaseDialog.getInstance()
        instance.setResourceLayoutId(R.layout.download_confirm)
        instance.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                view.findViewById<ImageView>(com.taobao.weex.R.id.close).setOnClickListener {
                    instance.dismiss()
                }
                val edit = view.findViewById<EditText>(R.id.email_et)
                edit.showInput()
                val confirm = view.findViewById<View>(R.id.confirm_btn)
                // The debounced listener keeps fast repeated taps from sending more than one
                // request.
                confirm.setDebounceClickListener {
                    if (edit.text.isEmpty()) {
                        tip("请输入邮箱")
                    } else if (RegUtils.isEmail(edit.text.toString())) {
                        showLoading("处理中...")
                        viewModel.email_privacy(edit.text.toString())
                        instance.dismiss()
                    } else {
                        tip("请输入正确邮箱")
                    }
                }
            }
        })
        instance.show(parentFragmentManager, "download_dialog")
    }

    /**
     * 菜单
     */
    private fun showMoreAction() {
        // The gravity argument tells BaseDialog to place the menu at the bottom.
        val moreDialog = BaseDialog.getInstance()
        val bundle = Bundle()
        bundle.putInt("gravity", Gravity.BOTTOM)
        moreDialog.arguments = bundle
        moreDialog.setResourceLayoutId(R.layout.dialog_more)
        moreDialog.setHandleView(object : BaseDialog.HandleView {
            @SuppressLint("CheckResult")
            override fun handle(view: View) {
                val copyLink = view.findViewById<View>(R.id.copy_link_text)
                // throttleFirst takes the first click in each 3 second window and drops the rest.
                // The other menu items use the same throttle.
                RxView.clicks(copyLink).throttleFirst(3L, TimeUnit.SECONDS).subscribe {
                    // With a null address an empty string is copied.
                    SystemUtil.clip(requireContext(), mUrl ?: "")
                    tip("复制成功")
                    moreDialog.dismiss()
                }
                val refreshLink = view.findViewById<View>(R.id.refresh_link_text)
                RxView.clicks(refreshLink).throttleFirst(3L, TimeUnit.SECONDS).subscribe {
                    // clearCache(false) clears only the in-memory cache and keeps disk files. The
                    // reload then fetches the current page again.
                    requireView().webview.clearCache(false)
                    requireView().webview.reload()
                    tip("刷新成功")
                    moreDialog.dismiss()
                }
                val openLink = view.findViewById<View>(R.id.open_link_text)
                RxView.clicks(openLink).throttleFirst(3L, TimeUnit.SECONDS).subscribe {
                    SystemUtil.openUrl(requireContext(), mUrl ?: "")
                    moreDialog.dismiss()
                }
                val openDown = view.findViewById<View>(R.id.open_down_text)
                RxView.clicks(openDown).throttleFirst(3L, TimeUnit.SECONDS).subscribe {
                    showDownloadConfirmDialog()
                    moreDialog.dismiss()
                }
                // The email option is made visible only for these two addresses. Otherwise its
                // visibility comes from the layout.
                if (mUrl == AboutFragment.PRIVACY || mUrl == AboutFragment.LICENSE) {
                    view.findViewById<TextView>(R.id.open_down_text).visibility = View.VISIBLE
                }

                requireActivity().window
                view.findViewById<TextView>(com.taobao.weex.R.id.close).setOnClickListener {
                    moreDialog.dismiss()
                }
            }
        })
        moreDialog.show(parentFragmentManager, "moreDialog")
    }

    
    /**
     * Back first steps through the WebView history and returns true when it has done so. Once the
     * history is empty, the fragment's default handling runs.
     */
    override fun onBackPressed(): Boolean {
        when {
            requireView().webview.canGoBack() -> {
                requireView().webview.goBack()
                return true
            }
            else -> return super.onBackPressed()
        }
    }

}
