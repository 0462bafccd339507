/*
 * Suspend function object that fetches city data for one area code, sending the code as a string.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class CityInfoCall(private val areaCode: Int): (suspend (CoroutineScope) -> Any) {
    override suspend fun invoke(scope: CoroutineScope): Any {
        return TSLAPI.cities(areaCode.toString())
    }
}
