/*
 * On any failure, posts null to the view model's banner and ignores the error.
 */
package com.garneto.main.viewmodels

private class BannerFail(private val viewModel: ReHomeViewModel)
    : (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        viewModel.banner.postValue(null)
    }
}
