/*
 * Supplies the project-list request body as a suspend function of a CoroutineScope and returns
 * whatever TSLAPI.projects() yields.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class ReHomeViewModelGetProjectListNetwork() :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return TSLAPI.projects()
    }
}
