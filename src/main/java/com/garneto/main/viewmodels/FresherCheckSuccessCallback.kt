/*
 * Posts the received FresherInfo, possibly null, to the view model's fresher_check and ignores the
 * isNoData flag.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FresherInfo

class FresherCheckSuccessCallback(private val viewModel: ReHomeViewModel) :
    (FresherInfo?, Boolean) -> Unit {

    override fun invoke(result: FresherInfo?, isNoData: Boolean) {
        viewModel.fresher_check.postValue(result)
    }

}
