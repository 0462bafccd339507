/*
 * Returns the same fragment, given at construction, on every call.
 */
package com.garneto.main.ui.home.aifrags

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
