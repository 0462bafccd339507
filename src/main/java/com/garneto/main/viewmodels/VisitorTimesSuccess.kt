/*
 * Success callback that posts the received visitor time list, null included, to visitor_times; the
 * Boolean is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VisitorTime

class VisitorTimesSuccess(
    private val model: VisitorApplyViewModel
) : Function2<List<VisitorTime>?, Boolean, Unit> {
    override fun invoke(result: List<VisitorTime>?, flag: Boolean) {
        model.visitor_times.postValue(result)
    }
}
