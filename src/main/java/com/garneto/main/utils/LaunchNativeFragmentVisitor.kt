/*
 * A no-argument callback that marks the visitor alert as agreed in ConfigPref, then opens
 * VisitorApplyActivity from the fragment's context.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseFragment
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.ui.visitor.VisitorApplyActivity

class LaunchNativeFragmentVisitor(private val context: BaseFragment) : () -> Unit {
    override operator fun invoke() {
        // The flag is written before the launch, so it stays recorded even if requireContext
        // throws.
        ConfigPref.agreedAlert("has.visitor.alert")
        VisitorApplyActivity.launch(context.requireContext())
    }
}
