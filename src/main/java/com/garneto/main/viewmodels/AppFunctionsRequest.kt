/*
 * Configures a CallBackManager builder for one project's flat app function list. The call sends
 * projectId as a JSON body to appFunctionItems. On success, the list is posted unchanged to
 * app_functions. On failure, null is posted.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AppFunctionItem
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class AppFunctionsRequest(
    val projectId: Int, val viewModel: ReHomeViewModel, val projectName: String
) : (CallBackManager.Builder<List<AppFunctionItem>>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<List<AppFunctionItem>>) {
        builder.onCall {

            val request = TSLAPI.appFunctionItems(
                jsonBodyOf("projectId" to projectId)
            )
            request
        }
        builder.onSuccess{ data, _ ->
            viewModel.app_functions.postValue(data)
        }
        builder.onFail{
            viewModel.app_functions.postValue(null)
        }
    }

}
