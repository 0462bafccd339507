/*
 * On any failure, clears area_projects by posting null.
 */
package com.garneto.main.viewmodels

class AreaProjectsOnFail(private val model: KeyBindViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.area_projects.postValue(null)
    }
}
