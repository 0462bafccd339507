/*
 * Hosts a two-tab ViewPager2 that pages between PubInviteFragment and HomeInviteFragment. The tab
 * labels come from each child fragment's getTitle. Item ids are offset by the lifecycle hash so
 * that ViewPager2 can tell its saved fragments apart.
 */
package com.garneto.main.ui.invite

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.ui.invite.home.HomeInviteFragment
import com.garneto.main.ui.invite.pub.PubInviteFragment

class InvitePagerFragment : BaseFragment() {
    override fun getLayoutResID(): Int = R.layout.fragment_keys_pager

    override fun init() {
        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // requires the ViewPager2 to already have one.
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter =
            InvitePagerAdapter(childFragmentManager, lifecycle)

        // With both flags false, tabs are not refreshed when the adapter changes and tab clicks
        // jump without smooth scrolling, so titles are read once here.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.viewpager),
            false, false
        ) { tab, i -> setTabTitle(tab, i)
        }.attach()
    }

    /**
     * Casts the pager's current adapter, so it only works while that adapter is an
     * InvitePagerAdapter.
     */
    private fun setTabTitle(tab: TabLayout.Tab, i: Int) {
        val viewpager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        tab.text = (viewpager.adapter as InvitePagerAdapter).getTitle(i)
    }

    inner class InvitePagerAdapter(fragmentManager: FragmentManager, val lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Fixes the tab order (0 is PubInviteFragment, 1 is HomeInviteFragment); the lazy array
         * builds each fragment once for each adapter.
         */
        private val fragments: Array<BaseFragment> by lazy {
            arrayOf(PubInviteFragment.newInstance(), HomeInviteFragment.newInstance())
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * The default id is the position, so a lifecycle hash of 1000 gives ids 1000 and 1001.
         */
        override fun getItemId(position: Int): Long {
            return lifecycle.hashCode() + super.getItemId(position)
        }

        /**
         * Reverses that offset: 1001 gives 1, which lies in 0..1 and is kept, while any id outside
         * the range counts as absent.
         */
        override fun containsItem(itemId: Long): Boolean {
            val position = itemId - lifecycle.hashCode()
            return position >= 0 && position < itemCount
        }

        fun getTitle(position: Int) = fragments[position].getTitle()
    }
}
