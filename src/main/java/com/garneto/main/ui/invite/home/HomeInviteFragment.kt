/*
 * A tab page for the invite pager that returns a fixed title string. It loads no data of its own
 * and only switches its empty view into the no-key state with a no-data message.
 */
package com.garneto.main.ui.invite.home

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.widget.EmptyView

class HomeInviteFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = HomeInviteFragment()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_invite_home
    }

    override fun getTitle(): String {
        return "家庭门锁"
    }

    override fun init() {
        initView()
    }

    private fun initView() {
        requireView().findViewById<EmptyView>(R.id.defaultEmptyView)
            .noKey("暂无数据")
    }
}
