/*
 * A no-argument callback that marks the visitor alert as agreed in ConfigPref, then opens
 * VisitorApplyActivity directly from the activity.
 */
package com.garneto.main.utils

import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.ui.visitor.VisitorApplyActivity

class LaunchNativeVisitorActivity(private val context: BaseActivity) : () -> Unit {
    override operator fun invoke() {
        ConfigPref.agreedAlert("has.visitor.alert")
        VisitorApplyActivity.launch(context)
    }
}
