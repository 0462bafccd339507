/*
 * On success, posts the received list to the model field picked by level type, so type 3 fills
 * units and type 7 villages; the Boolean is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageItem

internal class VillageLevelOnSuccess(private val type: Int,private val model: KeyBindViewModel):(List<VillageItem>?, Boolean) -> Unit {
    override fun invoke(data: List<VillageItem>?, p2: Boolean) {
        when (type) {
            2 -> model.buildings.postValue(data)
            3 -> model.units.postValue(data)
            4 -> model.houses.postValue(data)
            else -> model.villages.postValue(data)
        }
    }
}
