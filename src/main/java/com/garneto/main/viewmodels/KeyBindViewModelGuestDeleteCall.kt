/*
 * Sends a guest-delete request whose JSON body holds only the id.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun guestDeleteCall(id : Int) = TSLAPI.guestDelete(jsonBodyOf("id" to id))
