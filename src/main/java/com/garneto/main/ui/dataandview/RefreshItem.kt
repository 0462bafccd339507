/*
 * Mutable footer state for a paged list, shown by RefreshViewHolder. error, loading and noMore
 * each set the spinner flag and the message, then return the same instance so a caller can update
 * and insert it in one expression.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = RefreshViewHolder::class)
class RefreshItem {
    companion object {
        const val LOADING = 1
        const val NO_MORE = 2
        const val LOAD_ERROR = 3
    }

    var isRefreshing = false
    var message: String? = null

    fun error(): RefreshItem {
        isRefreshing = false
        message = "获取数据失败"
        return this
    }

    fun loading(): RefreshItem {
        isRefreshing = true
        message = "正在加载更多..."
        return this
    }

    /**
     * Callers can pass their own end-of-list text; otherwise the default message is used.
     */
    fun noMore(message: String = "没有更多消息"): RefreshItem {
        isRefreshing = false
        this.message = message
        return this
    }
}
