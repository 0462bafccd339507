/*
 * Integer codes for paging states: loading, no more data, loadable.
 */
package com.garneto.main.common.ktx

object LoadState {
    /**
     * 加载中
     */
    val LOADING = 1

    /**
     * 加载完毕
     */
    val NOMORE = 2

    /**
     * 可加载
     */
    val CAN_LOAD = 3
}
