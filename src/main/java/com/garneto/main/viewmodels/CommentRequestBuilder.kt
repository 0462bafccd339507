/*
 * Sets up a CallBackManager builder to send one comment. The call builds a JSON body from the
 * constructor's fields and passes it to TSLAPI.comment. The success and failure actions both write
 * to the view model's comment.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.CommentResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * kotlin类型的评论请求构建器
 */
class CommentRequestBuilder (private val postId: Int, private val content: String, private val parentId: Int?, private val toPost: Int, private val file: String, private val province: String, private val city: String, private val latitude: Float?, private val longitude: Float?, private val viewModel: YunViewModel) : (CallBackManager.Builder<CommentResponse>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<CommentResponse>) {
        //请求发起函数
        doRequest.onCall {
            // The body is built inside the call lambda, from the values captured at construction.
            // The nullable parentId, latitude and longitude go to jsonBodyOf unchanged.
            TSLAPI.comment(jsonBodyOf(
                    "postId" to postId,
                    "content" to content,
                    "parentId" to parentId,
                    "toPost" to toPost,
                    "file" to file,
                    "province" to province,
                    "city" to city,
                    "latitude" to latitude,
                    "longitude" to longitude
            ))
        }
        doRequest.onSuccess(CommentSuccessAction(viewModel)); //请求成功回调
        doRequest.onFail(CommentFailAction(viewModel)); //请求失败回调
    }
}
