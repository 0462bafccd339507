package com.garneto.main.data.ktdomain

/**
 * Only checked is mutable and non-null, defaulting to false; all other fields may be null.
 */
data class ProjectsVo(
    val appProId: Int?,//项目ID
    val appProName: String?,//项目名称
    val uuid: String?,//项目id 的 key
    var checked: Boolean = false
)
