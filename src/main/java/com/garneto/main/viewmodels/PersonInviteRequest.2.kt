package com.garneto.main.viewmodels

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.PersonVisitor
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

internal class PersonInviteRequest(
    private val visitor: PersonVisitor,
    private val model: VisitorApplyViewModel
) : (CallBackManager.Builder<Empty>) -> Unit {

    override fun invoke(callBackMgr: CallBackManager.Builder<Empty>) {
        callBackMgr.onCall {
            TSLAPI.personInvite(visitor.toJsonBody())
        }
        // The raw response is posted to person_invite and then returned unchanged, so later
        // processing still receives it.
        callBackMgr.onProceedOriginData { response ->
            model.person_invite.postValue(response)
            response
        }
    }
}
