/*
 * Home screen events: ShowSingleKey with an optional key and hide flag, or HideBottom.
 */
package com.garneto.main.ui.home

import com.garneto.bluetooth.domain.KeyBean

sealed class HomeEvent {
    data class ShowSingleKey(val hideBottom: Boolean = false, val keyBean: KeyBean? = null) : HomeEvent()

    data class HideBottom(val hide: Boolean = true) : HomeEvent()
}
