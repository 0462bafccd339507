/*
 * Wraps the qrKeyInfo request for a device code and phone as a suspend function object, usable
 * wherever a suspend (CoroutineScope) -> BaseResponse<KeyBean> lambda is expected.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

internal class QrKeyInfoCall(
    private val deviceCode: String,
    private val phone: String
) :
    suspend (CoroutineScope) -> BaseResponse<KeyBean> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<KeyBean> {
        // Whatever TSLAPI.qrKeyInfo returns or throws passes straight through to the caller.
        return TSLAPI.qrKeyInfo(deviceCode, phone)
    }
}
