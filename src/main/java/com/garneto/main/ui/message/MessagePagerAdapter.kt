/*
 * Gives a ViewPager2 three pages, each a MessageListFragment, and caches each created fragment by
 * position so that a later createFragment call for that position returns the same instance.
 */
package com.garneto.main.ui.message

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MessagePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments: SparseArray<MessageListFragment> by lazy {
        SparseArray()
    }

    override fun createFragment(position: Int): Fragment {
        if (fragments[position] == null) {
            // Position 0 gets argument 1, so the pages receive 1, 2 and 3.
            fragments.put(position, MessageListFragment.newInstance(position + 1))
        }
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return 3
    }

}
