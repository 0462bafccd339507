/*
 * Open no-op callbacks for list refresh, load-more and data display; subclasses override only what
 * they need.
 */
package com.garneto.main.common.base.viewmodel

open class ListObserver {
    open fun setPullRefreshEnable(enable: Boolean) {

    }

    open fun setPullLoadEnable(loadMoreEnable: Boolean) {

    }

    open fun startRefresh() {

    }

    open fun stopRefresh() {

    }

    open fun refreshError() {

    }

    open fun showListData(listData: List<Any>) {

    }
}
