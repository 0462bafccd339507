/*
 * Sends the project id and level type as a JSON body and returns the API's untyped result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend fun villageLevelCall(projectId: String, type: Int): Any? {

    val body = jsonBodyOf("id" to projectId, "type" to type)
    return TSLAPI.villagesLevel(body)
}
