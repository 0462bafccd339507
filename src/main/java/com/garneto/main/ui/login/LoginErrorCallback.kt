/*
 * Posts a failed request's message, possibly null, to the model's error.
 */
package com.garneto.main.ui.login

class LoginErrorCallback(private val model: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        model.error.postValue(p1.message)
    }
}
