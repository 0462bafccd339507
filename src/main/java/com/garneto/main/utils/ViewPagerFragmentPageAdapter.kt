/*
 * Feeds a classic ViewPager from a fixed fragment list. The behavior flag goes to the superclass,
 * the count is the list size, and each position indexes the list.
 */
package com.garneto.main.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerFragmentPageAdapter : FragmentStatePagerAdapter {

    constructor(frags: List<Fragment>, fm: FragmentManager, behavior: Int) : super(fm, behavior) {
        this.frags = frags
    }

    private val frags: List<Fragment>


    override fun getCount(): Int {
        return frags.size
    }

    override fun getItem(position: Int): Fragment {
        return frags.get(position)
    }

}
