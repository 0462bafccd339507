package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.CallBackManager

/**
 * Wires the provinces call, success and failure handlers into one request builder for this area
 * code.
 */
class CitiesRequest(private val areaCode:Int,private val viewModel:KeyBindViewModel):(CallBackManager.Builder<List<ProvinceData>>) -> Unit{
    override fun invoke(doRequest: CallBackManager.Builder<List<ProvinceData>>) {
        doRequest.onCall(CitiesCallProvinces(areaCode))
        doRequest.onSuccess(CitiesSuccess(viewModel))
        doRequest.onFail(CitiesFailure(viewModel))
    }
}
