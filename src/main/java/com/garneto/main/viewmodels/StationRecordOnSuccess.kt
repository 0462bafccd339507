/*
 * On success, posts the list, which may be null, to station_record; the isCache flag is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationRecord

class StationRecordOnSuccess(private val viewModel: RoomViewModel) :
    (List<StationRecord>?, Boolean) -> Unit {
    override fun invoke(item: List<StationRecord>?, isCache: Boolean) {
        viewModel.station_record.postValue(item)
    }
}
