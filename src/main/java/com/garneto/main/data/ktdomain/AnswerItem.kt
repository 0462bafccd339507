package com.garneto.main.data.ktdomain

/**
 * 问卷的一条答案: id is the question's id, code the chosen option names (or the located address
 * for a location question), textAnswer the free text.
 */
data class AnswerItem(
    val textAnswer: String = "",
    val id: Int = 0,
    val code: String = ""
)
