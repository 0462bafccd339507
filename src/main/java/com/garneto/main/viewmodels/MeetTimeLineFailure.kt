/*
 * Failure callback that clears meet_time_line by posting null, ignoring the throwable.
 */
package com.garneto.main.viewmodels

class MeetTimeLineFailure(private val viewModel: RoomViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.meet_time_line.postValue(null)
    }
}
