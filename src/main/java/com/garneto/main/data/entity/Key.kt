/*
 * Plain holder for an address name, integer coordinates, project and type.
 */
package com.garneto.main.data.entity

data class Key(
    val addressName: String,
    val latitude: Int,
    val longitude: Int,
    val projectId: Int,
    val projectName: String,
    val type: Int
)
