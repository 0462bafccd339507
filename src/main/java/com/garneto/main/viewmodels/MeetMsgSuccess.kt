/*
 * Posts the received meeting messages, possibly null, to the view model's meet_msg; the Boolean
 * flag is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetMsg

internal class MeetMsgSuccess(private val viewModel: ReHomeViewModel) :
    (List<MeetMsg>?, Boolean)-> Unit{
    override fun invoke(p1: List<MeetMsg>?, p2: Boolean) {
        with(viewModel) {
            meet_msg.postValue(p1)
        }
    }
}
