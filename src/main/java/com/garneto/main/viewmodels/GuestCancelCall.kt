/*
 * Sends the guest cancel request, with recordId under the JSON key "id".
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun guestCancelCall(recordId: Int) =
        TSLAPI.guestCancel(jsonBodyOf("id" to recordId))
