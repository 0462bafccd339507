/*
 * On success, posts the result, which may be null, to area_projects, whether or not it came from
 * cache.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageItem

class AreaProjectsOnSuccess(private val model: KeyBindViewModel) : (List<VillageItem>?, Boolean) -> Unit {
    override fun invoke(result: List<VillageItem>?, isCacheData: Boolean) {
        model.area_projects.postValue(result)
    }
}
