/*
 * Success step for city info: it posts the received ProvinceData, or null, to viewModel.city_info
 * and ignores the refresh flag.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData

class CityInfoSuccess(private val viewModel:KeyBindViewModel):(ProvinceData?, Boolean) -> Unit{
    override fun invoke(data: ProvinceData?, isRefresh: Boolean) {
       viewModel.city_info.postValue(data)
    }
}
