/*
 * Suspendable function object that fetches visitor times for one date and project from TSLAPI,
 * returning its wrapped response.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class VisitorTimeCall(
    private val date: String,
    private val projectId: Int
) : suspend (CoroutineScope) -> BaseResponse<List<VisitorTime>> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<VisitorTime>> {
        // The scope argument plays no part and exceptions are not caught here.
        return TSLAPI.visitorTime(date, projectId)
    }
}
