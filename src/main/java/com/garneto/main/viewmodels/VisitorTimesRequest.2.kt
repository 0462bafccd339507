package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.net.core.CallBackManager

class VisitorTimesRequest(
    private val date: String,
    private val projectId: Int,
    private val model: VisitorApplyViewModel
) : Function1<CallBackManager.Builder<List<VisitorTime>>, Unit> {
    /**
     * Wires the call, success and failure handlers onto the builder; both outcomes post to
     * visitor_times on the same model.
     */
    override fun invoke(builder: CallBackManager.Builder<List<VisitorTime>>) {
        builder.onCall(VisitorTimeCall(date, projectId))
        builder.onSuccess(VisitorTimesSuccess(model))
        builder.onFail(VisitorTimesFail(model))
    }
}
