/*
 * Failure callback that posts the throwable's message, which may be null, to model.error.
 */
package com.garneto.main.ui.login

class DoubleFactorLoginError(
    private val model: LoginViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        model.error.postValue(it.message)
    }

}
