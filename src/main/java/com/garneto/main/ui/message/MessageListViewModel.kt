/*
 * Fetches messages of type msgType page by page and posts list events to the screen. The page
 * number, running count and hasMore flag persist across calls, and a refresh resets them. A
 * successful load advances them and posts SetListData or AddListData, while a failed load posts
 * GetListFail.
 */
package com.garneto.main.ui.message

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.data.entity.MessageList
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.mine.myvisitors.ListEvent

class MessageListViewModel : BaseEventViewModel() {

    private var count = 0
    var msgType = 0
    private var hasMore = true
    private var page = 1
    private val pageCount = 20

    fun getMessageList(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            hasMore = true
            count = 0
        }
        doRequest<MessageList> {
            onCall {
                TSLAPI.getMessageList(type = msgType, page = page, pageSize = pageCount)
            }
            onProceedRealData {
                // Each record gets firstChar from the pinyin of its title's first character, and a
                // null title leaves it null.
                it.records.forEach { msg ->
                    msg.firstChar = msg.title?.let { title -> StringUtil.toPinyin(title.first()).toString() }
                }
                it
            }
            onSuccess { resp, _ ->
                resp?.let { res ->
                    count += res.records.size
                    // With a total of 45 and pages of 20, count is 40 after page two, so hasMore
                    // stays true, and reaches 45 after page three, which ends it.
                    hasMore = count < res.total
                    page += 1
                    if (isRefresh) {
                        postEvent(ListEvent.SetListData(resp.records, hasMore))
                    } else {
                        postEvent(ListEvent.AddListData(resp.records, hasMore))
                    }
                }

            }
            onFail {
                postEvent(ListEvent.GetListFail(isRefresh))
            }
        }
    }

    fun setMessageType(type: Int) {
        msgType = type
    }
}
