/*
 * Sends a create request carrying five form fields as a JSON body and publishes the server's whole
 * response to observers through a LiveData.
 */
package com.garneto.main.ui.home.experience

import androidx.lifecycle.MutableLiveData

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.viewmodels.BaseViewModel

class ExperienceViewModel : BaseViewModel() {
    /**
     * Holds the latest create response, success or not, and shares its name with the method that
     * fills it.
     */
    var create = MutableLiveData<BaseResponse<Empty>>()

    fun create(name: String,sex:Int,company:String,position:String,phone: String) {
        doRequest<Empty> {
            onCall {
                TSLAPI.create(
                    jsonBodyOf(
                        "name" to name,
                        "sex" to sex,
                        "company" to company,
                        "position" to position,
                        "phone" to phone
                    )
                )
            }
            onProceedOriginData {
                // postValue can be called from any thread; if several responses arrive quickly,
                // observers may see only the last.
                create.postValue(it)
                // Hands the response back to doRequest unchanged.
                it
            }
        }
    }
}
