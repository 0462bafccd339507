/*
 * Reports a lost network by posting 1 to the view model's no_net.
 */
package com.garneto.main.viewmodels

class NoNetHandler(private val viewModel: AiEntranceViewModel)
{
    operator fun invoke()
    {
        viewModel.no_net.postValue(1)
    }
}
