/*
 * Shows a tab layout over a ViewPager2 with one ShareFragment per tab: a fixed first tab, a city
 * tab when a location argument exists, then one tab per project. getLayoutResID copies the
 * arguments into fields that init then reads, so init depends on running after it. tags and frags
 * are kept index-aligned, and the mediator labels each tab from tags.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.location.TSLLocationInfo
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import kotlinx.android.synthetic.main.fragment_content.*

class ContentFragment : BaseFragment() {
    private val tags: ArrayList<YunTabItem> = arrayListOf(YunTabItem("全国", ""))
    private var typeTag: Int = 0
    private var location_amap: TSLLocationInfo? = null
    private val frags = ArrayList<Fragment>()
    private var mediator: TabLayoutMediator? = null
    private var project_list: List<RoomProject>? = null

    // Appends the project tabs, then builds one page per tag, so a location plus two projects
    // gives four pages.
    private fun setupView() {
        project_list?.forEach {
            tags.add(YunTabItem(it.appProName, it.appProId.toString(), YunTabItem.TYPE_PROJECT))
        }
        // one ShareFragment page per tab
        tags.forEach {
            frags.add(ShareFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", typeTag)
                    putString("name", it.name)
                    putString("ad_code", it.adCode)
                    putInt("ad_type", it.adType)
                }
            })
        }
        view_pager.adapter = ViewPager2FragmentStateAdapter(this, frags)
        // autoRefresh false keeps the tabs from being rebuilt when the adapter changes;
        // smoothScroll true animates page switches started from a tab.
        mediator = TabLayoutMediator(tab_layout, view_pager, false, true) { tab, position ->
            if (position < tags.size) {
                tab.text = tags[position].name
            }
        }.apply { attach() }
    }

    // Refreshes only the visible page; the cast holds because setupView adds only ShareFragment
    // pages.
    fun freshPage() {
        (frags[view_pager.currentItem] as ShareFragment).refreshPage()
    }

    override fun getLayoutResID(): Int {
        typeTag = arguments?.getInt("type") ?: 0
        location_amap = arguments?.getParcelable("location_amap")
        project_list = arguments?.getParcelableArrayList("project_list")
        return R.layout.fragment_content
    }

    override fun init() {
        // Clearing first stops a repeated init from duplicating tabs and pages.
        tags.clear()
        frags.clear()
        tags.add(YunTabItem("全国", ""))
        location_amap?.let {
            tags.add(YunTabItem(it.city, it.adCode, YunTabItem.TYPE_CITY))
        }
        setupView()
    }

    override fun onDestroy() {
        mediator?.detach()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): ContentFragment {
            return ContentFragment()
        }
    }
}
