/*
 * On a failed project load, posts null to the view model's projects and ignores the error.
 */
package com.garneto.main.viewmodels

class ProjectsFailHandler(private val viewModel: RoomViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.projects.postValue(null)
    }
}
