/*
 * Requests one page of station records, sending projectId as a string, the page number as pageNum
 * and a fixed pageSize of 10.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.CoroutineScope

class StationRecordCall(
    private val projectId: Int,
    private val page: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return TSLAPI.stationRecord(jsonBodyOf(Pair("projectId", projectId.toString()),Pair("pageNum", page), Pair("pageSize", 10)))
    }
}
