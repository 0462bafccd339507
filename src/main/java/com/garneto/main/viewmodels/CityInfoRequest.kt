package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.CallBackManager

/**
 * Wires the cities call, success and failure handlers into one request builder for this area code.
 */
class CityInfoRequest(private val areaCode:Int,private val viewModel:KeyBindViewModel):(CallBackManager.Builder<ProvinceData>) -> Unit{
    override fun invoke(doRequest: CallBackManager.Builder<ProvinceData>) {
            doRequest.onCall(CityInfoCallCities(areaCode))
            doRequest.onSuccess(CityInfoSuccess(viewModel))
            doRequest.onFail(CityInfoFailure(viewModel))
    }
}
