package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.data.net.core.CallBackManager

internal class QrKeyInfoRequest(
    private val deviceCode: String,
    private val phone: String,
    private val model: AiEntranceViewModel
) : (CallBackManager.Builder<KeyBean>) -> Unit {
    /**
     * Wires call, success and failure into one builder, so both outcomes post to the same
     * qr_key_info LiveData on the given model.
     */
    override fun invoke(request: CallBackManager.Builder<KeyBean>) {
        request.onCall(QrKeyInfoCall(deviceCode, phone))
        request.onSuccess(QrKeyInfoSuccess(model))
        request.onFail(QrKeyInfoFail(model))
    }
}
