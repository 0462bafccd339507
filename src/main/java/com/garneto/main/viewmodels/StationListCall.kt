/*
 * Forwards a station-list request for one project, space and time range to TSLAPI.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun stationListCall(projectId:Int,spaceId:Int,startTime:String,endTime:String) = TSLAPI.stationList(projectId,spaceId,startTime,endTime)
