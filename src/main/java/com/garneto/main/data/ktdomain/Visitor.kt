package com.garneto.main.data.ktdomain

/**
 * visitorBaseData parameters: the dictionary type asked for and the project.
 */
data class Visitor(
    val selectType: String,
    val projectId: Int
)
