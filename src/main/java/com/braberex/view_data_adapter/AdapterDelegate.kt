/*
 * Splits an adapter's work for untyped items into three steps: picking an int view type from an
 * item, creating a holder for that type, and binding an item, with payloads null unless given.
 */
package com.braberex.view_data_adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * description ：[ViewDataAdapter] 的视图类型、创建与绑定
 **/
interface AdapterDelegate {

    fun getItemViewType(item: Any): Int

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any, position: Int, payloads: MutableList<Any>? = null)
}
