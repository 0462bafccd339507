package com.garneto.main.data.ktdomain

/**
 *  回答问题数据实例类
 */
data class QuestionVo(
    val answerVo:  AnswerVo? = null,
    val content: String?,
    val description: String?,
    var textAnswer: String = "",
    var locationAnswer: String = "",
    val id: Int?,
    val isAlreadyAnswer:Int? = null,
    val isAnswer: Int?,
    var optionVos: List<OptionItem>? = null,
    var sort: Int?,
    val type: Int?
)
