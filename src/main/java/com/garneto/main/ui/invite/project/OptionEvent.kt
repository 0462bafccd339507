/*
 * Result events for loading projects and keys, handled by fragment methods whose parameter type
 * matches the event.
 */
package com.garneto.main.ui.invite.project

import com.garneto.main.ui.dataandview.SelectKeyItem

/**
 * Description : 事件
 */
sealed class OptionEvent {
    data class GetProjectListSuccess(val projectList: List<Any>?) : OptionEvent()

    object GetProjectListFail : OptionEvent()

    data class ShowKeyList(val keyList: ArrayList<SelectKeyItem>)

    object GetKeyFail : OptionEvent()
}
