/*
 * Backs a RecyclerView with a list of arbitrary items and passes every per-item decision to an
 * AdapterDelegate. Each callback first looks up the item at the given position, then hands it to
 * the delegate for view type, holder creation or binding. setData replaces the whole list and
 * redraws everything. addData inserts a batch at the end, or just before a trailing loading item,
 * and notifies only the inserted range.
 */
package com.braberex.view_data_adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 与[BaseDataViewHolder] 配合使用的 [Adapter]
 */
class ViewDataAdapter(list: List<Any>? = null, listener: OnItemClickListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = listener

    private val dataList: ArrayList<Any> by lazy {
        arrayListOf()
    }

    /**
     * The caller's items are copied into the adapter's own list, so later additions or removals on
     * the caller's list don't reach it.
     */
    init {
        if (list != null) {
            dataList.addAll(list)
        }
    }

    /**
     * Created once, with the constructor's listener; itemClick later changes the listener inside
     * this same delegate.
     */
    private var delegate: AdapterDelegate = DefaultAdapterDelegate(onItemClickListener)

    /**
     * 添加一组数据
     * @param list Bean 数据集合
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<Any>?, hasLoadViewHolder: Boolean = false) {
        //是否有加载loading的ViewHolder
        val lastItemPosition = if (hasLoadViewHolder) {
            //把最后一项的数据当做加载面板，最新数据插入进去
            dataList.lastIndex
        } else {
            // Example: with 5 items, lastIndex is 4, so new items go at 5 when there is no loading
            // item, or at 4, in front of it, when there is.
            dataList.lastIndex + 1
        }
        if (list != null) {
            // addAll with an index shifts the item at that index and everything after it to the
            // right; a null list leaves the data and the view unchanged. The loading item is
            // redrawn, as its state may have changed.
            dataList.addAll(lastItemPosition, list)
            notifyItemRangeInserted(lastItemPosition, list.size)
            if (hasLoadViewHolder) notifyLastItemChange()
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return this.delegate.getItemViewType(item)
    }

    @JvmName("itemClick")
    fun itemClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
        (this.delegate as DefaultAdapterDelegate)
            .setOnItemClickListener(onItemClickListener)
    }

    /**
     * 刷新最后一项数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyLastItemChange() {
        // addData relies on this to refresh the loading item, which is still last after an
        // insertion before it.
        notifyItemChanged(dataList.size - 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        this.delegate.bindViewHolder(holder, item, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return this.delegate.onCreateViewHolder(parent, viewType)
    }

    /**
     * 设置一组数据
     * @param list Bean 数据集合
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Any>?) {
        if (list != null) {
            dataList.clear()
            dataList.addAll(list)
            // A null list keeps the current data, while an empty list clears it.
            notifyDataSetChanged()
        }
    }

    /**
     * The payloads go to the delegate so it can rebind only part of the holder; an empty list
     * means a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = dataList[position]
        this.delegate.bindViewHolder(holder, item, position, payloads)
    }
}
