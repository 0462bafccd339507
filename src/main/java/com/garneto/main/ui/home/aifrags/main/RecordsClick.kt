/*
 * On a view click, calls bind_records(1), unless needLoginAction returns true.
 */
package com.garneto.main.ui.home.aifrags.main

import android.view.View

class RecordsClick(private val fragment: MainFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.needLoginAction()) {
            return
        }
        fragment.viewModel.bind_records(1)
    }
}
