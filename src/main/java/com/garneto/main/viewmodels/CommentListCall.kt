/*
 * Wraps the comment-list network request as the suspend block that the builder passes to onCall.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.CoroutineScope

class CommentListCall(
    private val postId: Int,
    private val parentId: Int?,
    private val pageNum: Int,
    private val pageSize: Int,
    private val sortType: Int
) : suspend (CoroutineScope) -> Any {

    /**
     * 传给CallBackManager.Builder.onCall的请求块
     */
    override suspend operator fun invoke(p1: CoroutineScope): Any {
        // parentId may be null and is handed to jsonBodyOf as is, and the coroutine scope argument
        // is not used.
        return TSLAPI.commentList(jsonBodyOf("postId" to postId, "parentId" to parentId, "pageNum" to pageNum, "pageSize" to pageSize, "sortType" to sortType))
    }
}
