/*
 * Turns items into views by reflection. An item's class names its holder class through VHRef, the
 * holder class names its layout through VHLayoutId, and the holder class's index in a shared list
 * is the view type. onCreateViewHolder maps that index back to the class, inflates the layout,
 * creates the holder with its no-argument constructor and wraps it in Holder; bindViewHolder
 * unwraps it and passes on the item and the current click listener.
 */
package com.braberex.view_data_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * description ：按数据类上的 [VHRef] 找到 [BaseDataViewHolder]，按其 [VHLayoutId] 加载布局
 **/
class DefaultAdapterDelegate(private var onItemClickListener: OnItemClickListener?) : AdapterDelegate {

    /**
     * Takes effect at the next bindViewHolder, which reads the field each time.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemViewType(item: Any): Int = getTypeOf(item.javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = holderTypes[viewType]
        val layoutId = type.getAnnotation(VHLayoutId::class.java)
            ?: throw IllegalArgumentException("${type.name} has no @VHLayoutId")
        val view = LayoutInflater.from(parent.context).inflate(layoutId.layoutId, parent, false)
        // Needs a no-argument constructor; without one, creation throws.
        val dataViewHolder = type.getDeclaredConstructor().newInstance()
        dataViewHolder.containerView = view
        return Holder(view, dataViewHolder)
    }

    /**
     * The holder must come from a DefaultAdapterDelegate's onCreateViewHolder, or the cast to
     * Holder fails. The item is passed as Any, so it must be of the type the holder class binds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any, position: Int, payloads: MutableList<Any>?) {
        ((holder as Holder).dataViewHolder as BaseDataViewHolder<Any>)
            .bindData(item, position, payloads, onItemClickListener)
    }

    companion object {
        /** One numbering for all adapters, so lists may share a RecycledViewPool. */
        private val holderTypes = arrayListOf<Class<out BaseDataViewHolder<*>>>()

        /** The view type of items of [dataClass] (by its [VHRef]). */
        @JvmStatic
        @Synchronized
        fun getTypeOf(dataClass: Class<*>): Int {
            val ref = dataClass.getAnnotation(VHRef::class.java)
                ?: throw IllegalArgumentException("${dataClass.name} has no @VHRef")
            val type = ref.ref.java
            // A holder class keeps its first index for the life of the process. Items pointing at
            // A and then B get 0 and 1, and a later item class that also points at A gets 0 again.
            // An item class without VHRef throws.
            val index = holderTypes.indexOf(type)
            if (index >= 0) return index
            holderTypes.add(type)
            return holderTypes.lastIndex
        }
    }

    private class Holder(view: View, val dataViewHolder: BaseDataViewHolder<*>) : RecyclerView.ViewHolder(view)
}
