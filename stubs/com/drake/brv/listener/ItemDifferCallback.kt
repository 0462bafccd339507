// Stand-in for BRV (com.drake.brv): item comparison used when models are replaced.
package com.drake.brv.listener

interface ItemDifferCallback {
    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    fun getChangePayload(oldItem: Any, newItem: Any): Any? = null
}
