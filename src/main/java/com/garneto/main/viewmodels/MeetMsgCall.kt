/*
 * Requests meeting messages with a MeetParam built by appending 00:00:00 and 23:59:59 to time, so
 * the range runs from that day's first second to its last.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetParam
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody
import kotlinx.coroutines.CoroutineScope

internal class MeetMsgCall(private val time: String) :
    suspend (CoroutineScope) -> Any?{
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return TSLAPI.meetMsg(
                MeetParam(
                    "$time 00:00:00",
                    "$time 23:59:59"
                ).toJsonBody()
        )
    }
}
