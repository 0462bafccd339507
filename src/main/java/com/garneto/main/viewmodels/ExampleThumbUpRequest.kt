/*
 * Fills in a CallBackManager builder for a thumb-up call: the call block sends id and operation as
 * a JSON body to TSLAPI.exampleThumbUp, and the raw-data hook hands the response to the view
 * model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 点赞请求:提交 id 与 operation,原始响应直接发布到 example_thumb_up
 */
class ExampleThumbUpRequest(private val id: Int,private val operation:Int, private val viewModel: StoreViewModel):
        (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(block: CallBackManager.Builder<Any>) {
        with(block){
            onCall {
                val body = jsonBodyOf("id" to id,"operation" to operation)
                TSLAPI.exampleThumbUp(body)
            }
            onProceedOriginData{
                viewModel.example_thumb_up.postValue(it)
                // The lambda's value becomes the processed raw data, so returning the input leaves
                // the response unchanged for later steps.
                it
            }
        }
    }
}
