/*
 * On success, posts 1 to activity_signin; the result and reuse flag are ignored.
 */
package com.garneto.main.viewmodels

class ActivitySignInSuccess(private val model: YunViewModel) : (Any?, Boolean) -> Unit {
    override fun invoke(it: Any?, reuse: Boolean) {
        model.activity_signin.postValue(1)
    }
}
