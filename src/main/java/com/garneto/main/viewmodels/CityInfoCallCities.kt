/*
 * Suspending call step that requests TSLAPI.cities with the area code as text and returns the raw
 * result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class CityInfoCallCities(private val areaCode:Int) :suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return TSLAPI.cities(areaCode.toString())
    }
}
