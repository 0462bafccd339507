package com.garneto.main.data.ktdomain

/**
 * The answer already given to a question, as the questionnaire returns it.
 */
data class AnswerVo(
    val code: String?,
    val textAnswer: String?
)
