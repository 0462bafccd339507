/*
 * Supplies the splash view shown by the uniMP SDK, inflating R.layout.splash_view and keeping a
 * reference so onCloseSplash removes that same view from the group the SDK passes in.
 */
package com.garneto.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garneto.main.R
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

/**
 * 该文件说明：开屏动画
 */
class UniAppLoadingView: IDCUniMPAppSplashView {

    private var splashView: View? = null
    override fun getSplashView(paramContext: Context?, appId: String?, splashType: String?, splashPath: String?): View {
        // Inflated without a parent, so layout params set on the layout's root element are not
        // applied.
        val view = LayoutInflater.from(paramContext).inflate(R.layout.splash_view, null)
        splashView = view
        return view
    }

    override fun onCloseSplash(paramViewGroup: ViewGroup?) {
        splashView?.let {
            paramViewGroup?.removeView(it)
        }

    }
}
