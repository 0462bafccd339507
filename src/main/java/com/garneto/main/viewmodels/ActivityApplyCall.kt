/*
 * Sends the uuid as a JSON body through TSLAPI.activityApply.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun activityApplyCall(uuid: String): Any = TSLAPI.activityApply(jsonBodyOf("uuid" to uuid))
