/*
 * Shows the reset-by-mobile layout as the flow's last step, with no setup.
 */
package com.garneto.main.ui.mine.password

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment

class ResetByMobileFragment : BaseFragment() {
    override fun getLayoutResID(): Int = R.layout.fragment_mobile_password

    override fun init() {
    }
}
