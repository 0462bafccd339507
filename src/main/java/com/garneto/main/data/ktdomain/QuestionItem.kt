package com.garneto.main.data.ktdomain

/**
 * textAnswer and locationAnswer default to empty strings and are mutable, so an unanswered item
 * carries empty answers rather than null.
 */
data class QuestionItem(
    val answerVo: AnswerVo? = null,
    val content: String?,//题目
    val description: String?,//描述
    var textAnswer: String = "",//文字答案
    var locationAnswer: String = "",//选择答案
    val id: Int?,//唯一标识
    val isAlreadyAnswer: Int? = null,//当前题是否已经答题
    val isAnswer: Int?,//是否回答
    val optionVos: List<OptionItem>? = null,
    val sort: Int?,//排序
    val type: Int?//题目类型
)
