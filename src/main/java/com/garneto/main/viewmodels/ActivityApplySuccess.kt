/*
 * On success, posts 1 to activity_apply, ignoring the result and reuse flag.
 */
package com.garneto.main.viewmodels

class ActivityApplySuccess(private val model: YunViewModel) : (Any?, Boolean) -> Unit {
    override fun invoke(it: Any?, reuse: Boolean) {
        model.activity_apply.postValue(1)
    }
}
