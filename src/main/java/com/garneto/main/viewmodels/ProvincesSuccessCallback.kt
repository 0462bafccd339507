/*
 * Posts the province list, which may be null, to the view model's provinces; the Boolean flag is
 * ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData

// 省请求成功 SuccessCallBack
class ProvincesSuccessCallback(private val viewModel: QuestionViewModel) :
    (List<ProvinceData>?, Boolean) -> Unit {
    override fun invoke(it: List<ProvinceData>?, flag: Boolean) {
        viewModel.provinces.postValue(it)
    }
}
