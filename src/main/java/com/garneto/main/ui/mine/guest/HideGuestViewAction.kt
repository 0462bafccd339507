/*
 * When invoked, collapses the fragment's fujianContainer so it takes no layout space.
 */
package com.garneto.main.ui.mine.guest

import android.view.View

class HideGuestViewAction(private val fragment: GuestFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.fujianContainer.visibility = View.GONE
    }

}
