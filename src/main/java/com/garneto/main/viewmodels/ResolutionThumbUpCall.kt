/*
 * Sends the thumb-up request for an id and an operation, and returns TSLAPI's result unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun resolutionThumbUpCall(id: Int, operation: Int) = TSLAPI.resolutionThumbUp(jsonBodyOf("id" to id, "operation" to operation))
