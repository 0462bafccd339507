/*
 * Runs the main list network request for one project, passing the id both directly and inside a
 * JSON body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.CoroutineScope

internal class MainListCall(
    private val projectId: Int
) : suspend (CoroutineScope) -> Any?{
    override suspend fun invoke(p1: CoroutineScope): Any? {
       return TSLAPI.mainList(projectId,
                   jsonBodyOf("projectId" to projectId)
               )
    }
}
