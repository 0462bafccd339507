/*
 * Fetches one room's meeting timeline for a date, sending projectId, room id and meetingDate as
 * JSON.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun fetchMeetTimeLine(projectId: Int, room_id: Int, date: String) = TSLAPI.meetTimeLine(jsonBodyOf("projectId" to projectId, "id" to room_id, "meetingDate" to date))
