/*
 * Hosts the message screen as a ViewPager2 with a TabLayout above it. init sets a
 * MessagePagerAdapter on the pager, then links the tabs to the pager with TabLayoutMediator and
 * names each tab from titles by position.
 */
package com.garneto.main.ui.message

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_message.view.*

/**
 * 消息
 */
class MessageFragment : BaseFragment() {
    companion object {
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }

    private val titles by lazy { arrayOf("系统消息", "物业消息", "社区消息") }

    override fun init() {
        // Both view!! calls require init to run after the fragment's view has been created.
        view!!.viewpager.adapter =
            MessagePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // The two false arguments turn off autoRefresh and smoothScroll. titles has three entries,
        // so a pager position of 3 or more would throw here.
        TabLayoutMediator(
            view!!.tabLayout,
            view!!.viewpager,
            false,
            false
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_message
    }
}
