/*
 * Sends the delete-bind request with the id wrapped in a JSON body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun deleteBindVillageCall(id: Int) =
        TSLAPI.deleteBindVillage(jsonBodyOf("id" to id))
