/*
 * Failure step for the city-info request: it shows a toast with the error message if city_info
 * already holds a value, and otherwise posts null to it.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

class CityInfoFailure(private val viewModel:KeyBindViewModel):(Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        if(viewModel.city_info.value != null){
            ToastUtil.toast(it.message ?: "请求失败")
        }else{
            viewModel.city_info.postValue(null)
        }
    }
}
