/*
 * Posts each MyProperty response to the view model's myProterty, then returns it unchanged so it
 * can act as a response pass-through.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MyProperty
import com.garneto.main.data.net.core.BaseResponse

class MyPropertyResponseCallback(private val viewModel: ReHomeViewModel) :
    (BaseResponse<MyProperty>) -> BaseResponse<MyProperty> {

    override fun invoke(it: BaseResponse<MyProperty>): BaseResponse<MyProperty> {
        viewModel.myProterty.postValue(it)
        return it
    }

}
