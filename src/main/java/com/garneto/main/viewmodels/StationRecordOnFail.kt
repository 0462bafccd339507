/*
 * On failure, posts null to station_record, ignoring the error.
 */
package com.garneto.main.viewmodels

class StationRecordOnFail(private val viewModel: RoomViewModel) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.station_record.postValue(null)
    }
}
