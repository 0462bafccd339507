/*
 * Fun interface, so a lambda can serve as this listener.
 */
package com.garneto.main.common.ktx

//加载更多监听回调
fun interface OnLoadMoreListener{
        fun onLoadMore()//加载更多
}
