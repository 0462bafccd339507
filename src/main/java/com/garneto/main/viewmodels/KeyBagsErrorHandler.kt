/*
 * On any key bags failure, clears key_bags by posting null and ignores the throwable.
 */
package com.garneto.main.viewmodels

class KeyBagsErrorHandler(private val viewModel: AiEntranceViewModel) {
    operator fun invoke(it: Throwable) {
        viewModel.key_bags.postValue(null)
    }
}
