/*
 * Shows the fragment_after_wxlogin layout and declares its own LoginViewModel, which is created
 * lazily on first access through viewModels.
 */
package com.garneto.main.ui.login.fragments

import androidx.fragment.app.viewModels
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavFragment
import com.garneto.main.ui.login.LoginViewModel

class WxReLoginFragment : BaseNavFragment() {

    private val viewModel by viewModels<LoginViewModel>()

    override fun init() {
        arguments?.let {
            it.getString("")
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_after_wxlogin
    }
}
