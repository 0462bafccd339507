package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

/**
 * Builder configuration for deleting one guest record; on an untouched response it posts it to
 * guest_delete so observers refresh.
 */
class DeleteGuestBlock(private val recordId : Int,private val viewModel: KeyBindViewModel) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall {
            guestDeleteCall(recordId)
        }
        builder.onProceedOriginData { viewModel.guest_delete.postValue(it); it }
    }
}
