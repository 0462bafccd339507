/*
 * Shows the fragment_wx_phone layout and, as soon as init runs, opens a confirmation dialog built
 * from dialog_phone_confim. Its license_text view displays the phone_license string resource
 * parsed as HTML. The dialog is shown through the parent fragment manager with the tag "dialog".
 */
package com.garneto.main.ui.login.fragments

import android.text.Html
import android.view.View
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.utils.BaseDialog

class WxPhoneFragment : BaseNavFragment(){

    private fun showConfirm() {
        BaseDialog.getInstance().also {
            it.resourceLayoutId = R.layout.dialog_phone_confim
            it.setHandleView(object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(R.id.license_text).let { licenseTextView ->
                        licenseTextView.text = Html.fromHtml(licenseTextView.resources.getString(R.string.phone_license))
                    }
                }
            })
            // With isCancelable false, the back key and outside taps cannot dismiss the dialog.
            it.isCancelable = false
        }.show(parentFragmentManager, "dialog")
    }

    override fun init() {
        showConfirm()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_wx_phone
    }
}
