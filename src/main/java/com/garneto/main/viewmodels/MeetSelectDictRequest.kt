/*
 * Builds the callbacks for the meeting-selection dictionary request: the call fetches by
 * project_id, success tags each device requirement with an icon before posting the result to
 * meet_select_dicts, and failure posts null.
 */
package com.garneto.main.viewmodels

import com.garneto.main.R
import com.garneto.main.data.ktdomain.MeetSelectDict
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

internal class MeetSelectDictRequest(
    private val project_id: Int,
    private val viewModel: RoomViewModel,
) : (CallBackManager.Builder<MeetSelectDict>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<MeetSelectDict>) = with(builder) {
        onCall {
            TSLAPI.meetSelectDict(project_id)
        }
        onSuccess { it, _ ->
            it?.deviceRequire?.forEach {
                // Ids "1" to "3" get their own icon; any other id falls back to icon_device_other.
                it.drawable = when (it.id) {
                    "1" -> R.drawable.icon_touyin
                    "2" -> R.drawable.icon_board
                    "3" -> R.drawable.icon_video
                    else -> R.drawable.icon_device_other
                }
            }
            viewModel.meet_select_dicts.postValue(it)
        }
        onFail {
            viewModel.meet_select_dicts.postValue(null)
        }
        Unit
    }
}
