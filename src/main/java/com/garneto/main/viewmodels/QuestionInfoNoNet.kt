/*
 * Reports a missing network by posting 1 to the model's no_net.
 */
package com.garneto.main.viewmodels

class QuestionInfoNoNet(private val model: QuestionViewModel) : () -> Unit {
    override fun invoke() {
        model.no_net.postValue(1)
    }
}
