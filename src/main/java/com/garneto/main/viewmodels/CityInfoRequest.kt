/*
 * Two ways to configure a city-info request on a CallBackManager builder, both using the same
 * cities call. CityInfoRequest plugs in the separate success and failure classes, which are bound
 * to a KeyBindViewModel. CityInfoBuilder performs the same steps inline against a
 * QuestionViewModel's city_info.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.CallBackManager

class CityInfoRequest(private val areaCode:Int,private val viewModel:KeyBindViewModel):(CallBackManager.Builder<ProvinceData>) -> Unit{
    override fun invoke(doRequest: CallBackManager.Builder<ProvinceData>) {
            doRequest.onCall(CityInfoCallCities(areaCode))
            doRequest.onSuccess(CityInfoSuccess(viewModel))
            doRequest.onFail(CityInfoFailure(viewModel))
    }
}

// 城市信息请求的回调配置
class CityInfoBuilder(
    private val areaCode: Int, private val viewModel: QuestionViewModel
) : (CallBackManager.Builder<ProvinceData>) -> Unit {
    override fun invoke(it: CallBackManager.Builder<ProvinceData>) {
        it.run {
            onCall(CityInfoCallCities(areaCode))
            // The refresh flag is ignored, and the data, which may be null, goes straight to
            // city_info.
            onSuccess { data, _ -> viewModel.city_info.postValue(data) }
            // Matches CityInfoFailure: a toast appears only when city_info already has a value,
            // and null is posted otherwise.
            onFail {
                if (viewModel.city_info.value != null) {
                    ToastUtil.toast(it.message ?: "请求失败")
                } else {
                    viewModel.city_info.postValue(null)
                }
            }
        }
    }
}
