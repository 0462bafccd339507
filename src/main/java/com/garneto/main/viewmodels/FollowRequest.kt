/*
 * Sets up a follow call that sends businessId and status as a JSON body through TSLAPI.follow. It
 * posts the raw response to the view model's follow field and returns the response unchanged, so
 * processing continues.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal class FollowRequest(private val uuid: String, private val status: Int, private val viewModel: YunViewModel) :
    (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall {
            TSLAPI.follow(jsonBodyOf("businessId" to uuid,"status" to status))
        }
        builder.onProceedOriginData {
             viewModel.follow.postValue(it)
                it
        }

    }

}
