/*
 * Posts null to the view model's meet_msg on any request failure.
 */
package com.garneto.main.viewmodels

internal class MeetMsgFail(private val viewModel: ReHomeViewModel) :
    (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        viewModel.meet_msg.postValue(null)
    }
}
