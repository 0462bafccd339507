package com.garneto.main.data.ktdomain

/**
 * The answer record the server attaches to a question it was already answered (QuestionItem /
 * QuestionVo.answerVo); nothing in the app reads its fields.
 */
class AnswerVo
