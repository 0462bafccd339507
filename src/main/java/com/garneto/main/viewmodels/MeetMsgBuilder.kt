/*
 * Wires the meeting message request for one day into a callback builder, posting the result to the
 * view model's meet_msg, or null on failure.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.net.core.CallBackManager

internal class MeetMsgBuilder(
    private val time: String,
    private val viewModel: ReHomeViewModel
) : (CallBackManager.Builder<List<MeetMsg>>) -> Unit{
    override fun invoke(builder: CallBackManager.Builder<List<MeetMsg>>) {
        builder.onCall(MeetMsgCall(time))
        builder.onSuccess(MeetMsgSuccess(viewModel))
        builder.onFail(MeetMsgFail(viewModel))
    }
}
