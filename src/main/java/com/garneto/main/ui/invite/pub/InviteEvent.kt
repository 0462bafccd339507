/*
 * Outcome of an invite request: success, or failure with a message.
 */
package com.garneto.main.ui.invite.pub

sealed class InviteEvent {
    object InviteSuccess : InviteEvent()
    data class InviteFail(val msg: String?) : InviteEvent()
}
