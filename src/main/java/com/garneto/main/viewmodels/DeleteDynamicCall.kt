/*
 * Wraps TSLAPI.deleteDynamic for onCall, passes post_id unchanged and ignores the coroutine scope
 * argument.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class DeleteDynamicCall(private val post_id: String) : suspend (CoroutineScope) -> Any {

    /**
     * 传给CallBackManager.Builder.onCall的请求块
     */
    override suspend operator fun invoke(p1: CoroutineScope): Any {
        return TSLAPI.deleteDynamic(post_id)
    }
}
