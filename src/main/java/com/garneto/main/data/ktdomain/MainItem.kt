package com.garneto.main.data.ktdomain

/**
 * 视图类型
 */
data class MainItem(val data: List<Any>?,
                    val name: String?,
                    val subName: String?,
                    var projectId: Int = 0,
                    var projectName: String?,
                    val type: Int?,
                    val sort: Int? = null)
