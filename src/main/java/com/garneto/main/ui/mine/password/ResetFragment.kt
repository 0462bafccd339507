/*
 * Shows the masked mobile number passed to the host activity and an underlined forget-password
 * link. Tapping the link hands control back to the host through the OnForgetClick callback.
 */
package com.garneto.main.ui.mine.password

import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.ui.mine.settings.SettingViewModel

class ResetFragment : BaseFragment() {
    /**
     * Must be set through setOnForgetLickLisenter before the link is tapped, or reading it throws.
     */
    lateinit var onForgetClick: OnForgetClick
    override fun getLayoutResID(): Int = R.layout.fragment_reset_password
    private val settingViewModel: SettingViewModel by activityViewModels()

    private fun initForgetBtn() {
        // Builds the link text as HTML so that it renders underlined.
        requireView().findViewById<TextView>(R.id.tvForgetPassword).setText(
            Html.fromHtml(
                "<u style='color:#FF4980FF;font-size:22px'>" + resources.getString(R.string.forget_password) + "</u>"
            )
        )

        requireView().findViewById<TextView>(R.id.tvForgetPassword)
            .setOnClickListener(View.OnClickListener {
                onForgetClick.onClick()
            })
    }

    override fun init() {
        // This cast only succeeds when the fragment is hosted by RebuildResetPasswordActivity. A
        // missing extra reaches hidePhoneNumber as null.
        val mobileNum = (context as RebuildResetPasswordActivity)
            .intent.getStringExtra(RebuildResetPasswordActivity.MOBILE_NUM)
        requireView().findViewById<TextView>(R.id.tvPhoneNum).setText(
            StringUtil.hidePhoneNumber(mobileNum)
        )

        initForgetBtn()

    }

    fun setOnForgetLickLisenter(forgetClick: OnForgetClick) {
        onForgetClick = forgetClick
    }
}
