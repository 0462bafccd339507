package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

/**
 * Configures a callback builder to fetch room addresses of one type under a parent, publishing the
 * result paired with that type.
 */
class StationAddressRequest(private val projectId: Int, private val parentId: Int, private val  type:String, private val viewModel: RoomViewModel):(CallBackManager.Builder<List<RoomAddr>>)->Unit{
    override fun invoke(builder: CallBackManager.Builder<List<RoomAddr>>) {
        builder.onCall {
            TSLAPI.roomAddress(projectId,parentId,type)
        }
        builder.onSuccess { result, _ ->
            viewModel.station_address.postValue(type to result)
        }
        builder.onFail {
            // Failure still posts the type, with null data, so observers can tell which request
            // failed.
            viewModel.station_address.postValue(type to null)
        }
    }
}
