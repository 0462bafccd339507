/*
 * Returns the same stored Fragment instance each time it is invoked.
 */
package com.garneto.main.ui.mine.guest

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val thisViewModels: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }

}
