/*
 * A fragment that only supplies the nickname setting layout; its init does nothing.
 */
package com.garneto.main.ui.mine.personal

import com.garneto.main.R
import com.garneto.main.common.base.BaseNavFragment

/**
 * Description: 昵称设置
 */
class NickNameFragment : BaseNavFragment() {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_nickname_setting
    }

    override fun init() {

    }
}
