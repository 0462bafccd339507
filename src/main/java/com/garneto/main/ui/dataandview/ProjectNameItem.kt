package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

/**
 * A project-name row; VHRef links it to ProjectNameHolder, which shows name.
 */
@VHRef(ref = ProjectNameHolder::class)
data class ProjectNameItem(val name: String?)
