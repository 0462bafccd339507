/*
 * Requests the family keys, sending an empty JSON body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun familyKeysCall() = TSLAPI.familyKeys(jsonBodyOf())
