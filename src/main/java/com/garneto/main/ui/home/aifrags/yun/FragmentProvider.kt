/*
 * A producer function that returns the same fragment on every call.
 */
package com.garneto.main.ui.home.aifrags.yun

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
