/*
 * Configures a CallBackManager request that loads province data for one area code into the view
 * model's cities.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

class CitiesBuilder(
    private val areaCode: Int,
    private val viewModel: QuestionViewModel
): (CallBackManager.Builder<List<ProvinceData>>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<List<ProvinceData>>) {
        builder.onCall {
            TSLAPI.provinces(areaCode.toString())
        }
        builder.onSuccess { result, _ ->
            viewModel.cities.postValue(result)
        }
        builder.onFail {
            // If cities already holds data, it is kept and only a toast is shown; otherwise null
            // is posted so observers still get a result.
            if (viewModel.cities.value != null) {
                ToastUtil.toast(it.message?:"请求失败")
            } else {
                viewModel.cities.postValue(null)
            }
        }
    }
}
