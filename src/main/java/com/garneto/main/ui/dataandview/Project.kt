/*
 * Serializable project record that lists show through ProjectItemViewHolder, holding coordinates,
 * id, name and a numeric type from which isCommunity is derived.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef
import java.io.Serializable

@VHRef(ref = ProjectItemViewHolder::class)
data class Project(
    val addressName: String?,
    val latitude: Double,
    val longitude: Double,
    val projectId: Int,
    val projectName: String,
    val type: Int
) : Serializable {
    /**
     * 判断是否是小区类型的项目
     */
    val isCommunity
        get() = type == 2 || type == 20 || type == 3
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it stays null until assigned.
     */
    var firstChar: Char? = null

    /**
     * Written out by hand so firstChar, a body property, appears next to the constructor fields.
     */
    override fun toString(): String {
        return "Project(addressName=$addressName, latitude=$latitude, longitude=$longitude, projectId=$projectId, projectName='$projectName', type=$type, firstChar=$firstChar)"
    }
}
