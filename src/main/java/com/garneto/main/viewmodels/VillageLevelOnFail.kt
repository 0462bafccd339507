/*
 * On failure, posts null to the model field matching the level type: 2 buildings, 3 units, 4
 * houses, any other villages.
 */
package com.garneto.main.viewmodels

internal class VillageLevelOnFail(private val type:Int,private val model: KeyBindViewModel):(Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        when(type){
            2 -> model.buildings.postValue(null)
            3 -> model.units.postValue(null)
            4 -> model.houses.postValue(null)
            else -> model.villages.postValue(null)
        }
    }
}
