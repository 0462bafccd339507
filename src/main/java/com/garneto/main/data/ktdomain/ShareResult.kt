/*
 * Holds the nullable details of a share: key type and key ids, effective and expiry time strings,
 * project fields and a set of invite visitors.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.ui.invite.pub.FormResult
import java.util.ArrayList
import java.util.HashSet

data class ShareResult(
    val keyType: Int?,
    val loseEffectTime: String?,
    val takeEffectTime: String?,
    val projectName: String?,
    val projectType: Int?,
    val visitors: HashSet<FormResult.InviteVisitor>?,
    val keyIds: ArrayList<String>?,
    val projectId: Int?
) {
}
