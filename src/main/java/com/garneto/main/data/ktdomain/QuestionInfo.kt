/*
 * Holds a named, numbered question set whose nullable list of QuestionVo entries can be replaced
 * after construction.
 */
package com.garneto.main.data.ktdomain

data class QuestionInfo(
    val id: Int,
    val isSuccess: Int,
    val name: String,
    val number: Int,
    var questionVoList: List<QuestionVo>?
)
