/*
 * Click handler that opens EditAppActivity in EXTRA_SAVE mode, passing the project list currently
 * held by the fragment's app view model.
 */
package com.garneto.main.ui.home.project

import android.view.View

import com.garneto.main.data.project.ProjectEnrty

import java.util.ArrayList

class EditAppClick(private val fragment: ProjectFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The click does nothing while projectEnrty has no value or its data is null.
        fragment.appViewModel.projectEnrty.value?.let {
            it.data?.let { project ->
                EditAppActivity.launch(
                    fragment.requireActivity(),
                    project as ArrayList<ProjectEnrty>,
                    EditAppActivity.EXTRA_SAVE
                )
            }
        }
    }
}
