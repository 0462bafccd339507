/*
 * An activity that shows the personal info fragment as its single fragment and turns on back-press
 * handling once base init has run.
 */
package com.garneto.main.ui.mine.personal

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.garneto.main.common.base.SingleFragmentActivity

class PersonalSettingActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment = PersonalInfoFragment.newInstance()
    override fun init() {
        super.init()
        hookBackPress()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(newIntent(context))
        }

        /**
         * Returns the explicit intent so callers can add extras or flags first; launch starts it
         * without changes.
         */
        fun newIntent(context: Context) =
            Intent(context, PersonalSettingActivity::class.java)
    }
}
