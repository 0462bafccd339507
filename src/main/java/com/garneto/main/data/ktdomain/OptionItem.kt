package com.garneto.main.data.ktdomain

/**
 * One option of a questionnaire question; checked and other hold the user's choice and free
 * text, relationVo the sub-questions shown when the option is checked.
 */
data class OptionItem(
    val id: Int?,
    val name: String?,
    val content: String?,
    val isText: Int?,
    var type: Int?,
    val relationVo: List<QuestionVo>? = null,
    var checked: Boolean = false,
    var other: String? = null
)
