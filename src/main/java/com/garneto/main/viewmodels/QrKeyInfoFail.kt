/*
 * Failure callback that posts null to AiEntranceViewModel.qr_key_info, whatever the error.
 */
package com.garneto.main.viewmodels

internal class QrKeyInfoFail(
    private val model: AiEntranceViewModel
) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.qr_key_info.postValue(null)
    }
}
