/*
 * Suspend function object for a coroutine scope: it returns whatever TSLAPI.getConferenceDetail
 * yields for the meeting, typed as Any?.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches one meeting's detail; the project id goes as its decimal string.
 */
class MeetDtlCall(private val projectId: Int, private val meetId: String) : (suspend (CoroutineScope) -> Any?) {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return TSLAPI.getConferenceDetail(projectId.toString(), meetId)
    }
}
