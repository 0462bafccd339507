package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

/**
 * Builder configuration for deleting one guest record; on an untouched response it posts Unit to
 * the guest query result so observers refresh.
 */
class DeleteGuestBlock(private val recordId : Int,private val viewModel: KeyBindViewModel) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall {
            deleteGuestCall(recordId)
        }
        builder.onProceedOriginData { viewModel.query_guest_user_respons.postValue(Unit) }
    }
}
