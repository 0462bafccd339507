/*
 * Configures a CallBackManager builder for the team-invite request: the call sends the visitor as
 * a JSON body, and the original data is posted to team_invite and then returned unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.TeamVisitor
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class TeamInviteRequest(private val teamVisitor: TeamVisitor, private val model: VisitorApplyViewModel) : (CallBackManager.Builder<Empty>) -> Unit{
    override fun invoke(b: CallBackManager.Builder<Empty>) {
        b.onCall {
            TSLAPI.teamInvite(teamVisitor.toJsonBody())
        }

        b.onProceedOriginData {
            model.team_invite.postValue(it)
            it
        }
    }

}
