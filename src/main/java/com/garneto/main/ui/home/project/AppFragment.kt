/*
 * Fragment that gives BaseFragment the fragment_app layout resource through getLayoutResID.
 */
package com.garneto.main.ui.home.project

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment

class AppFragment: BaseFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_app
    }

    override fun init() {
        TODO("Not yet implemented")
    }


}
