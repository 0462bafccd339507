/*
 * Sends an edited app record to the server and hands the response to observers. Delete and update
 * both serialize the same UpdateUserApp to JSON and call the same endpoint; they differ only in
 * which LiveData receives the response.
 */
package com.garneto.main.ui.home.project

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.project.UpdateUserApp
import com.garneto.main.viewmodels.BaseViewModel

class EditViewModel : BaseViewModel() {
    val updateUserApp = MutableLiveData<BaseResponse<Empty>>()
    /**
     * Observers can tell a delete result from an update result only by which of these two fields
     * posts it.
     */
    val deleteApp = MutableLiveData<BaseResponse<Empty>>()
    fun delete(updateUserApp: UpdateUserApp) {
        doRequest<Empty> {
            // deletion is sent through the same update endpoint
            onCall {
                TSLAPI.updateUserApp(updateUserApp.toJsonBody())
            }
            onProceedOriginData {
                deleteApp.postValue(it)
                it
            }
        }
    }

    fun updateUserApp(updateUserApp: UpdateUserApp) {
        doRequest<Empty> {
            onCall {
                TSLAPI.updateUserApp(updateUserApp.toJsonBody())
            }
            onProceedOriginData {
                // The qualified this is needed because the parameter named updateUserApp shadows
                // this LiveData field.
                this@EditViewModel.updateUserApp.postValue(it)
                it
            }
        }
    }
}
