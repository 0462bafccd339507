/*
 * Success callback that posts the received KeyBean, possibly null, to
 * AiEntranceViewModel.qr_key_info.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean

internal class QrKeyInfoSuccess(
    private val model: AiEntranceViewModel
) : (KeyBean?, Boolean) -> Unit {
    override fun invoke(t: KeyBean?, fromServer: Boolean) {
        // postValue allows calls from any thread, and both fromServer values post the same way.
        model.qr_key_info.postValue(t)
    }
}
