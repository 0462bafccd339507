/*
 * Marks the has.order.alert alert as agreed in ConfigPref before the activity switches to
 * GuestFragment.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.ui.mine.guest.GuestFragment

internal class LaunchNativeGuest(private val activity: BaseActivity) : ()->Unit{
    override fun invoke() {
        ConfigPref.agreedAlert("has.order.alert")
        activity.toFragment(GuestFragment::class.java)
    }
}
