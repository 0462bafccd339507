/*
 * Success callback that posts the received key list, or an empty list when it gets null, then
 * calls the view model's familyKeys and ignores isFirst.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean

class AllKeysSuccessAction(private val viewModel: ReHomeViewModel) : (List<KeyBean>?, Boolean) -> Unit {
    override fun invoke(keyList: List<KeyBean>?, isFirst: Boolean) {
        if (keyList != null) {
            viewModel.keyList.postValue(keyList!!)
        }
        else {
            viewModel.keyList.postValue(emptyList<KeyBean>())
        }
        viewModel.familyKeys()
    }
}
