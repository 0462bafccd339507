/*
 * Pairs a project id with a code string; neither value can be null.
 */
package com.garneto.main.data.ktdomain

data class ProjectDict(
    val projectId: Int,
    val code: String,
)
