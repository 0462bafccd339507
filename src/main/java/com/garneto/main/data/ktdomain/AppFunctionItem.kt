/*
 * Describes one app function entry with its links, icons, project and version.
 */
package com.garneto.main.data.ktdomain

/**
 * Only projectName, state and tag are mutable, defaulting to null, 1 and null.
 */
data class AppFunctionItem(
    val aid: Int,
    val appId: String?,
    val description: String?,
    val enterUrl: String?,
    val iconMinUrl: String,
    val iconUrl: String,
    val id: Int,
    val link: String?,
    val name: String,
    val projectId: Int,
    val type: Int,
    val uuid: String,
    val ver: Ver,
    var projectName:String? = null,
    var state:Int =1,
    var tag:String?=null
)
