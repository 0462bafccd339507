/*
 * Holds one question with its content, options, sort order, type and answer state, plus two
 * mutable fields for an answer being entered.
 */
package com.garneto.main.data.ktdomain

/**
 * Only textAnswer and locationAnswer are var and start empty; answerVo, isAlreadyAnswer and
 * optionVos default to null.
 */
data class QuestionChooseItem (val answerVo : AnswerVo? = null,
                               val content : String?,
                               val description : String?,
                               var textAnswer : String = "",
                               var locationAnswer : String = "", val id : Int?,
                               val isAlreadyAnswer : Int? = null,
                               val isAnswer : Int?,
                               val optionVos : List<OptionItem>? = null,
                               val sort : Int?,
                               val type : Int?,
) {
}
