/*
 * Success callback that posts yun_types as a fixed first entry followed by any fetched types.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.YunType

class YunTypesSuccess(private val viewModel: ReHomeViewModel) : ((List<YunType>?, Boolean) -> Unit) {
    override fun invoke(data: List<YunType>?, isLazyRequest: Boolean) {
        val lists = arrayListOf(YunType(0, "推荐"))
        // With null data the posted list holds only YunType(0, …). With three fetched types it
        // holds four.
        data?.let { lists.addAll(it) }
        viewModel.yun_types.postValue(lists)
    }
}
