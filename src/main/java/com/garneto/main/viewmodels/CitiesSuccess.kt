/*
 * Success step for the cities request: it posts the list, or null, to viewModel.cities and ignores
 * the refresh flag.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData

class CitiesSuccess(val viewModel: KeyBindViewModel):(List<ProvinceData>?, Boolean) -> Unit{
    override fun invoke(data: List<ProvinceData>?, isRefresh: Boolean) {
       viewModel.cities.postValue(data)
    }
}
