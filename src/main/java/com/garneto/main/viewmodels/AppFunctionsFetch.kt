/*
 * Requests app function items for one project, sending projectId in a JSON body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun appFunctionsFetch(projectId: Int) = TSLAPI.appFunctionItems(jsonBodyOf("projectId" to projectId))
