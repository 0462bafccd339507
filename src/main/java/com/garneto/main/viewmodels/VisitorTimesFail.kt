/*
 * Failure callback that posts null to visitor_times, discarding the error.
 */
package com.garneto.main.viewmodels

class VisitorTimesFail(
    private val model: VisitorApplyViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        model.visitor_times.postValue(null)
    }
}
