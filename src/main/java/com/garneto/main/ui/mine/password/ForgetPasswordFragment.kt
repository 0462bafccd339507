/*
 * Shows the forget-password layout through the base fragment, with no setup of its own.
 */
package com.garneto.main.ui.mine.password

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment

class ForgetPasswordFragment : BaseFragment() {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_forget_password
    }

    override fun init() {

    }
}
