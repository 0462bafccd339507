/*
 * Declared with fun, so a Kotlin lambda can be passed wherever a listener is expected.
 */
package com.braberex.view_data_adapter

/**
 * description ：列表项点击回调
 **/
fun interface OnItemClickListener {
    fun onItemClick(event: ItemClickEvent)
}
