/*
 * Serves a fixed array of fragments to a ViewPager, one page per entry in array order.
 */
package com.garneto.main.ui.keybag.publ

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.TLog
import java.util.Random

class PublicKeyPagerAdapter(
    val fragments: Array<BaseFragment>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {


    override fun getCount() = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    // Random offset so item ids change for each new adapter instance
    var id = Random().nextInt()
    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter builds each fragment's tag from this id. With a new offset, the
        // manager won't reuse fragments tagged by an earlier adapter and calls getItem again. For
        // example, position 1 with id 5 gives 6.
        val itemId = super.getItemId(position) + id
        TLog.i("KeyPager", "itemId:$itemId")
        return itemId
    }

}
