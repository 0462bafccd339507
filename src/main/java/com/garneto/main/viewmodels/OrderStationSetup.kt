/*
 * Fills a CallBackManager builder that posts a StationOrder as a JSON body and hands the raw
 * response to the view model's order_station.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationOrder
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class OrderStationSetup(
        private val params: StationOrder,
        private val viewModel: RoomViewModel)
    :(CallBackManager.Builder<Any>)->Unit{
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        //api方法(builder的call在IO线程执行)
        builder.onCall { TSLAPI.orderStation( params.toJsonBody()) }
        //把原始响应交给order_station，并原样返回
        builder.onProceedOriginData {
            // postValue works from any thread and delivers the value on the main thread later.
            viewModel.order_station.postValue(it)
            it}
    }
}
