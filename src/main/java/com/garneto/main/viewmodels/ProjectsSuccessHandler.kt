/*
 * Posts loaded projects to the view model. A null or empty list is passed on unchanged, and the
 * cache flag is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.RoomProject

class ProjectsSuccessHandler(private val viewModel: RoomViewModel) : (List<RoomProject>?, Boolean) -> Unit {
    override fun invoke(it: List<RoomProject>?, isCache: Boolean) {
        if (it.isNullOrEmpty()) {
            viewModel.projects.postValue(it)
        } else {
            // Drops projects whose hasApproveRole is -1. For example, roles [1, -1, 0] leave two
            // projects.
            val list = it.filter { p -> p.hasApproveRole != -1 }
            viewModel.projects.postValue(list)
        }
    }
}
