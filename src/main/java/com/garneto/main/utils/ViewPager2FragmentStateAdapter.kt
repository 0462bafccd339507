/*
 * Backs a ViewPager2 with a fixed list of fragments that are already built. Each constructor ties
 * the adapter to a fragment manager (an activity's, a given manager and lifecycle pair, or a
 * parent fragment's) and stores the list. The page count is the list size, and each position
 * returns the fragment at that index.
 */
package com.garneto.main.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2FragmentStateAdapter : FragmentStateAdapter {

    /**
     * Every constructor replaces this empty default with the list it was given.
     */
    private var mFragments: List<Fragment> = emptyList()

    constructor(fragmentActivity: FragmentActivity, frags: List<Fragment>) : super(fragmentActivity) {
        this.mFragments = frags
    }

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle, frags: List<Fragment>) : super(fragmentManager, lifecycle) {
        this.mFragments = frags
    }

    constructor(fragment: Fragment, frags: List<Fragment>) : super(fragment) {
        this.mFragments = frags
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position)
    }
}
