/*
 * Supplier that returns the same Fragment it was constructed with on every call.
 */
package com.garneto.main.ui.mine

import androidx.fragment.app.Fragment

class QuestionFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
