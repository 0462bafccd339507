/*
 * Events for list screens: replace the list, append a page, or report a failed load.
 */
package com.garneto.main.ui.mine.myvisitors

sealed class ListEvent {
    data class SetListData(val dataList: List<Any>, val hasMore: Boolean) : ListEvent()
    data class AddListData(val otherDataList: List<Any>, val hasMore: Boolean) : ListEvent()
    data class GetListFail(val isRefresh: Boolean) : ListEvent()
}
