/*
 * Tags each returned item with the project id and name, then publishes the list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MainItem

internal class MainListSuccess(
    private val viewModel: ReHomeViewModel,
    private val projectId: Int,
    private val projectName: String
) : (List<MainItem>?, Boolean) -> Unit{
    override fun invoke(p1: List<MainItem>?, p2: Boolean) {
        // A null list skips tagging and is posted as null.
        p1?.forEach {
            it.projectId = projectId
            it.projectName = projectName
        }
        viewModel.main_list.postValue(p1)

    }
}
