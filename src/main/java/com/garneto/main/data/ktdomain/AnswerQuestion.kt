package com.garneto.main.data.ktdomain

/**
 * 问卷提交: every answer of the questionnaire, sent as the body of answerQuestion.
 */
data class AnswerQuestion(val answers: List<AnswerItem>)
