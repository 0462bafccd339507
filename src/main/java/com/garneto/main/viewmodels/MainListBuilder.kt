/*
 * Configures a callback builder for the main list request: the call fetches by project id, success
 * stamps items with the project, and failure clears the list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.data.net.core.CallBackManager

internal class MainListBuilder(
    private val projectId: Int,
    private val viewModel: ReHomeViewModel,
    private val projectName: String
) : (CallBackManager.Builder<List<MainItem>>) -> Unit{
    override fun invoke(builder: CallBackManager.Builder<List<MainItem>>) {
        builder.onCall(MainListCall(projectId))
        builder.onSuccess(MainListSuccess(viewModel, projectId, projectName))
        builder.onFail(MainListFail(viewModel))
    }
}
