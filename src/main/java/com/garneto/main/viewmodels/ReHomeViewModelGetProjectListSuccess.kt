/*
 * Success callback for the project list. Before the new list is posted, each incoming project
 * takes the checked flag of the already loaded project with the same appProId. It gets false when
 * no loaded project matches.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.RoomProject

class ReHomeViewModelGetProjectListSuccess(
    private val viewModel:ReHomeViewModel
) : (List<RoomProject>?, Boolean) -> Unit {
    override fun invoke(p1: List<RoomProject>?, p2: Boolean) {
        if (viewModel.projectList.value != null && p1 != null) {
            for (project in p1) {
                val p = viewModel.projectList.value?.filter {
                    project.appProId == it.appProId
                }
                if (p.isNullOrEmpty()) {
                    project.checked = false
                } else {
                    // If several loaded projects share this appProId, only the first one's flag is
                    // used.
                    project.checked = p[0].checked
                }
            }
        }

        // A null list is posted as it is, which clears projectList.
        viewModel.projectList.postValue(p1)
    }
}
