/*
 * Shows the home key share layout and draws a shadow around the share card container. The card
 * corners are 17, converted to pixels through the dp extension.
 */
package com.garneto.main.ui.invite.home

import android.widget.RelativeLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.utils.shadow.addShadow

class HomeKeyShareFragment : BaseFragment() {
    override fun getLayoutResID() = R.layout.fragment_home_key_share

    override fun init() {
        val shareContainer = requireView().findViewById<RelativeLayout>(R.id.shareCardView)
        shareContainer.addShadow(cornerSize = { 17f.dp })
    }
}
