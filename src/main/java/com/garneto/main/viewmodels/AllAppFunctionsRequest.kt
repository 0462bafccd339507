/*
 * Configures a CallBackManager builder to fetch every function group of one project. The call
 * sends the projectId as a JSON body. On success, projectName is written onto each app in every
 * group's appVoList before the list is posted to app_functions_all. On failure, null is posted
 * instead.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FuncSortItem
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class AllAppFunctionsRequest(
    val projectId: Int, val viewModel: ReHomeViewModel, val projectName: String
) : (CallBackManager.Builder<List<FuncSortItem>>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<List<FuncSortItem>>) {
        builder.onCall {

            val request = TSLAPI.appFunctionAllItems(
                jsonBodyOf("projectId" to projectId)
            )
            request
        }
        builder.onSuccess{ data, _ ->
            data?.forEach {
                it.appVoList.forEach {
                    it.projectName = projectName
                }
            }
            // postValue is used because the callback may run off the main thread; a null list is
            // posted as null.
            viewModel.app_functions_all.postValue(data)
        }
        builder.onFail{
            viewModel.app_functions_all.postValue(null)
        }
    }

}
