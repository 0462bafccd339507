/*
 * Binds a nested item using both its outer position and its position within that group.
 */
package com.garneto.main.common.base

interface ItemChildHandleCallBack<T> {
    fun handle(
        holder: BaseRecyclerViewHolder,
        item: T,
        position: Int,
        position_sub: Int
    )
}
