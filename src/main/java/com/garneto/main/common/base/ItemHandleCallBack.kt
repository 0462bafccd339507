/*
 * Binds one item of type T into a holder, given the adapter position of its row.
 */
package com.garneto.main.common.base

interface ItemHandleCallBack<T> {
    fun handle(holder: BaseRecyclerViewHolder, item: T, position: Int)
}
