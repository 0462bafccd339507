/*
 * Carries two lists of string ids, parentIds and spaceIds, with no logic of its own.
 */
package com.garneto.main.data.ktdomain

data class LocationJson(
    val parentIds: List<String>,
    val spaceIds: List<String>
)
