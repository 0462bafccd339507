/*
 * Click handler that builds FresherFragment from the FresherInfo captured at construction. It
 * shows the fragment in the parent fragment manager under the tag "fresher".
 */
package com.garneto.main.ui.home.project

import android.view.View

import com.garneto.main.data.ktdomain.FresherInfo
import com.garneto.main.ui.home.aifrags.main.FresherFragment

class ShowFresherClick(
    private val info: FresherInfo,
    private val fragment: ProjectFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        FresherFragment.with(info)
            .show(fragment.parentFragmentManager, "fresher")
    }
}
