/*
 * Has the same fields as QuestionChooseItem: one question's content, options, sort, type and
 * answer state, with textAnswer and locationAnswer mutable for input.
 */
package com.garneto.main.data.ktdomain

/**
 * The parameters content, description, id, isAnswer, sort and type have no default, so each must
 * be passed, even as null.
 */
data class QuestionEtItem (val answerVo : AnswerVo? = null,
                           val content : String?,
                           val description : String?,
                           var textAnswer : String = "",
                           var locationAnswer : String = "", val id : Int?,
                           val isAlreadyAnswer : Int? = null, // 1已答题 0未答题
                           val isAnswer : Int?, // 1 必答 0 选答
                           val optionVos : List<OptionItem>? = null,
                           val sort : Int?,
                           val type : Int?,
) {
}
