/*
 * Sets up a request builder to fetch addresses for one project, parent and type. It posts the list
 * paired with its type to room_address, or the type paired with null on failure, so each posted
 * pair names the type it was requested for.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

class RoomAddressBlock(
    private val projectId: Int,
    private val parentId: Int,
    private val type: String,
    private val viewModel: RoomViewModel
) : (CallBackManager.Builder<List<RoomAddr>>) -> Unit {
    override fun invoke(it: CallBackManager.Builder<List<RoomAddr>>) {
        it.apply {
            onCall {
                TSLAPI.roomAddress(projectId, parentId, type)

            }
            onSuccess { l, _ ->
                viewModel.room_address.postValue(type to l)
            }
            onFail {
                viewModel.room_address.postValue(type to null)
            }
        }
    }
}
