/*
 * Refresh and load-more states for a list screen; two of them carry an enable flag.
 */
package com.garneto.main.common.base.viewmodel

sealed class Status {
    object StartRefresh : Status()
    object StopRefresh : Status()
    object RefreshError : Status()
    class LoadMoreEnable(val loadMoreEnable: Boolean) : Status()
    class RefreshEnable(val enable: Boolean) : Status()
}
