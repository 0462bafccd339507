/*
 * Wraps a TabLayoutMediator that links tabLayout to viewPager and adds a tab-selection listener
 * that forwards to the same strategy. attach() builds both, and onConfigureTab runs for each tab
 * the mediator creates. detach() removes both, and it is safe to call before attach().
 */
package com.garneto.main.utils

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * TabLayoutMediator that also reports tab selection changes to the strategy, so callers can
 * restyle the selected tab.
 */
class TabLayoutMediatorD(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val autoRefresh: Boolean,
    private val smoothScroll: Boolean,
    private val strategy: TabConfigurationStrategy
) {

    interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)

        fun onTabSelect(tab: TabLayout.Tab, position: Int)

        fun onTabUnSelect(tab: TabLayout.Tab, position: Int)

        fun onTabReSelect(tab: TabLayout.Tab, position: Int)
    }

    private var mediator: TabLayoutMediator? = null

    private val selectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = strategy.onTabSelect(tab, tab.position)

        override fun onTabUnselected(tab: TabLayout.Tab) = strategy.onTabUnSelect(tab, tab.position)

        override fun onTabReselected(tab: TabLayout.Tab) = strategy.onTabReSelect(tab, tab.position)
    }

    fun attach() {
        // detach() runs first, so calling attach() twice never adds the listener or the mediator
        // twice.
        detach()
        // With autoRefresh set, the mediator rebuilds the tabs when the adapter changes and calls
        // onConfigureTab again for each of them.
        mediator = TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll) { tab, position ->
            strategy.onConfigureTab(tab, position)
        }.also { it.attach() }
        tabLayout.addOnTabSelectedListener(selectedListener)
        // The listener only reports later changes, so the tab already selected is reported once by
        // hand; when no tab is selected, the position is -1, getTabAt returns null and nothing is
        // reported.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { strategy.onTabSelect(it, it.position) }
    }

    fun detach() {
        // The listener is removed before the mediator is detached, so the tab removal done by
        // detaching is not reported to the strategy.
        tabLayout.removeOnTabSelectedListener(selectedListener)
        mediator?.detach()
        mediator = null
    }
}
