/*
 * LoginEvent values carry outcomes: login with a new-user flag, code request state with an
 * optional message, and password-setting result.
 */
package com.garneto.main.ui.login

sealed class LoginEvent{
    data class LoginSuccess(val isNew:Boolean):LoginEvent()
    data class GetCodeState(val success:Boolean,val msg:String?=null):LoginEvent()
    data class SetPasswordResult(val isSuccess: Boolean):LoginEvent()
    object CheckVerifyCode

}
