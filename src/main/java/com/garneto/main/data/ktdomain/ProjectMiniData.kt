package com.garneto.main.data.ktdomain

/**
 * 项目小程序实体类
 */
data class ProjectMiniData(
    val appId: String?,//appId
    val iconUrl: String?,//icon
    val id: Int?,//id
    val name: String?,//name
    val projectsVos: List<ProjectsVo>?,
    val type: Int?,
    val ver: Ver?
)
