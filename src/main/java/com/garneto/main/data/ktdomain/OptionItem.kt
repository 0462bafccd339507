package com.garneto.main.data.ktdomain

/**
 * 问卷题目的选项: checked and other (the free text of an isText == 1 option) are the user's input;
 * relationVo holds the sub-questions shown when the option is checked.
 */
data class OptionItem(
    val id: Int? = null,
    val name: String = "",
    val content: String? = null,
    val isText: Int? = null,
    var type: Int? = null,
    val relationVo: List<QuestionVo>? = null,
    var checked: Boolean = false,
    var other: String? = null
)
