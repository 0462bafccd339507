/*
 * Fetches provinces, passing the integer area code as a string.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun areasOnCall(areaCode: Int) = TSLAPI.provinces(areaCode.toString())
