package com.garneto.main.viewmodels

import com.garneto.main.common.utils.ToastUtil

/**
 * Existing error comment covers the branch; a null message toasts the text "null".
 */
class QuestionInfoError(private val model: QuestionViewModel) : (Throwable) -> Unit {
    /**
     * Keeps shown questions on refresh failures instead of clearing them.
     */
    override fun invoke(throwable: Throwable) {
        // With data already shown, only report the error; otherwise publish null
        if (model.question_info.value != null)
            ToastUtil.toast(throwable.message.toString())
        else{
            model.question_info.postValue(null)
        }
    }
}
