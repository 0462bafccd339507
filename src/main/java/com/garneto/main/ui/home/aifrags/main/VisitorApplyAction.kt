/*
 * Records agreement under "has.visitor.alert" and then launches VisitorApplyActivity from the
 * fragment's context.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.ui.visitor.VisitorApplyActivity

class VisitorApplyAction(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        ConfigPref.agreedAlert("has.visitor.alert")
        VisitorApplyActivity.launch(fragment.requireContext())
    }
}
