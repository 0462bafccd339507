/*
 * Runs fillType on each listed question, then posts the info to question_info.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.QuestionInfo

class QuestionInfoLoaded(private val model: QuestionViewModel) : (QuestionInfo?, Boolean) -> Unit {
    override fun invoke(info: QuestionInfo?, success: Boolean) {

        // Null info or list skips filling, yet is still posted.
        info?.questionVoList?.forEach {
            model.fillType(it)
        }

        model.question_info.postValue(info)
    }
}
