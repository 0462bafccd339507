/*
 * Results of the reset-password requests; only SetPassword carries no success flag.
 */
package com.garneto.main.ui.mine.settings

sealed class SettingEvent {

    class GetCode(val isSuccess: Boolean) : SettingEvent()

    data class CheckCode(val isSuccess: Boolean) : SettingEvent()

    object SetPassword : SettingEvent()

}
