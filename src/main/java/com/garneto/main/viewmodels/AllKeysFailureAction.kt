/*
 * Failure callback that ignores the throwable and posts an empty key list to the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean

class AllKeysFailureAction(private val viewModel: ReHomeViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.keyList.postValue(emptyList<KeyBean>())
    }
}
