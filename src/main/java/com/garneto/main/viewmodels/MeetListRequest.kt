/*
 * Configures the meeting-list request builder. The call turns aryPair into a body with jsonBodyOf
 * and sends it through TSLAPI.meetList, and both outcomes publish to the view model's meet_list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetListItem
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class MeetListRequest(
    private val aryPair: ArrayList<Pair<String,Any>>,
    private val viewModel: RoomViewModel
) : (CallBackManager.Builder<List<MeetListItem>>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<List<MeetListItem>>) {
        builder.apply {
            onCall {
                TSLAPI.meetList(
                    jsonBodyOf(aryPair)
                )
            }
            // The flag f is unused; only the data is posted.
            onSuccess { dt, f->
                viewModel.meet_list.postValue(dt)
            }
            onFail {
                // On failure, meet_list receives null.
                viewModel.meet_list.postValue(null)
            }
        }
    }
}
