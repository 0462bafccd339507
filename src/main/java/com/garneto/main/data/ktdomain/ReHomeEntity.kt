/*
 * Data holder for a title, optional content and image, a path and an integer route type.
 */
package com.garneto.main.data.ktdomain

data class ReHomeEntity(
    val content: String?,
    var id: String?,
    val imageUrl: String?,
    val path: String,
    val routeType: Int,
    val title: String
)
