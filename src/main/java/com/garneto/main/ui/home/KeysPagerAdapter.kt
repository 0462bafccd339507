package com.garneto.main.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneto.main.common.base.BaseFragment

/**
 * Pages come from a fixed list handed in, so the page count and order follow that list.
 */
class KeysPagerAdapter(
    val fragments: List<BaseFragment>,
    fragmentManager: FragmentManager,
    val lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() : Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the same instance every time rather than a fresh fragment, so a page that is
        // recreated reuses the stored object.
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // Adding the lifecycle's hash offsets the ids from the plain positions, so two adapters on
        // different lifecycles never share ids; position 2 with a hash of 1000 gives id 1002.
        // The hash is read as unsigned so ids stay non-negative.
        return idOffset() + super.getItemId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemId - idOffset() in 0L until fragments.size.toLong()
    }

    private fun idOffset(): Long = lifecycle.hashCode().toLong() and 0xFFFFFFFFL

    fun getTitle(position : Int) : String {
        return fragments[position].getTitle()
    }

}
