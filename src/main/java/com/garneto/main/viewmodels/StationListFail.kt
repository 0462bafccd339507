/*
 * Failure callback that posts null to the view model's station_list, whatever the error.
 */
package com.garneto.main.viewmodels

class StationListFail(private val viewModel: RoomViewModel):(Throwable)->Unit {
    override fun invoke(it: Throwable) {
        viewModel.station_list.postValue(null)
    }

}
