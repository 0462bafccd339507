/*
 * Failure step for the cities request: it shows a toast with the error when cities already holds a
 * value, and otherwise posts null to cities.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

class CitiesFailure(val viewModel: KeyBindViewModel):(Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        if(viewModel.cities.value != null){
            ToastUtil.toast(it.message ?: "请求失败")
        }else{
            viewModel.cities.postValue(null)
        }
    }
}
