/*
 * Success callback that writes its own projectName onto every received item, then posts the list,
 * even if null, to app_functions; isFirst is unused.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AppFunctionItem

class AppFunctionsSuccessAction(private val viewModel: ReHomeViewModel, private val projectName: String) : (List<AppFunctionItem>?, Boolean) -> Unit {
    override fun invoke(func: List<AppFunctionItem>?, isFirst: Boolean) {
        func?.forEach { it.apply { projectName = this@AppFunctionsSuccessAction.projectName } }
        viewModel.app_functions.postValue(func)
    }
}
