/*
 * Configures a detail request for one guest by id. Success posts the returned record to guest_dtl.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.GuestDtl
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class GuestDtlBlock(val recordId : Int,private val viewModel: KeyBindViewModel) : (CallBackManager.Builder<GuestDtl>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<GuestDtl>) {
        builder.onCall {
            TSLAPI.guestDtl(jsonBodyOf("id" to recordId))
        }
        builder.onSuccess { data, _ ->
            viewModel.guest_dtl.postValue(data)
        }
        // On failure, guest_dtl receives null instead of keeping the previously posted record.
        builder.onFail { viewModel.guest_dtl.postValue(null) }
    }
}
