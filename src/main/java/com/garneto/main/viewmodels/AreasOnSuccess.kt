/*
 * Posts the success result, which may be null, to areas, whatever the cache flag.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData

class AreasOnSuccess(private val model: KeyBindViewModel) :
    (List<ProvinceData>?, Boolean) -> Unit {
    override fun invoke(result: List<ProvinceData>?, isCacheData: Boolean) {
        model.areas.postValue(result)
    }
}
