/*
 * Click handler that calls the fragment view model's bind_records with the argument 1.
 */
package com.garneto.main.ui.home.project

import android.view.View

class BindRecordsClick(private val fragment: ProjectFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.bind_records(1)
    }
}
