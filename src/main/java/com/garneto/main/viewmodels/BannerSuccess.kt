/*
 * Posts the delivered banner list, which may be null, to the view model's banner; isCache is not
 * used.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ReHomeEntity

private class BannerSuccess(private val viewModel: ReHomeViewModel)
    : (List<ReHomeEntity>?, Boolean) -> Unit{
    override fun invoke(vm: List<ReHomeEntity>?, isCache: Boolean) {
        viewModel.banner.postValue(vm)
    }
}
