/*
 * DefaultAdapterDelegate sets containerView right after inflation and before any bindData call;
 * reading it earlier throws.
 */
package com.braberex.view_data_adapter

import android.view.View

/**
 * description ：一种数据 Bean 的视图绑定，布局由 [VHLayoutId] 给出，由 [VHRef] 指向
 **/
abstract class BaseDataViewHolder<T> {

    lateinit var containerView: View

    abstract fun bindData(data: T, position: Int, payloads: MutableList<Any>?, onItemClickListener: OnItemClickListener?)
}
