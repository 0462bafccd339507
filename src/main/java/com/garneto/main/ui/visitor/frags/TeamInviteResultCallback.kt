/*
 * With a hot_industry extra, this calls showShare(null), stores the extra's list as the
 * TeamVisitor's targetBusiness and then submits team_invite. A null intent or a missing extra only
 * shows a toast.
 */
package com.garneto.main.ui.visitor.frags

import android.content.Intent
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.TeamVisitor

class TeamInviteResultCallback(
    private val owner: TeamApplyFragment,
    private val teamVisitor: TeamVisitor
) : Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        if (intent?.hasExtra("hot_industry") == true) {
            owner.showShare(null)
            teamVisitor.targetBusiness = intent.getStringArrayListExtra("hot_industry")!!
            owner.viewModel.team_invite(teamVisitor)
        } else {
            ToastUtil.toast("未选择重点行业")
        }
    }
}
