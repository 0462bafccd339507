/*
 * Configures a request builder to cancel a meeting. The call step sends both ids as strings in a
 * JSON body, and the origin-data step publishes the raw response on the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class CancelMeetBlock(private val projectId: Int, private val meetId: Int, private val viewModel: RoomViewModel):(CallBackManager.Builder<Any>)-> Unit  {
    override fun invoke(callBackMgr: CallBackManager.Builder<Any>) {
        callBackMgr.onCall {
            TSLAPI.cancelMeet(
                jsonBodyOf(
                    "projectId" to projectId.toString(),
                    "conferenceId" to meetId.toString()
                )
            )
        }
        callBackMgr.onProceedOriginData {
            viewModel.cancel_meet.postValue(it)
            // Returned unchanged so later steps get it too.
            it
        }
    }
}
