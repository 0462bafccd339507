// Stand-in for BRV (com.drake.brv): a small data-binding RecyclerView adapter written from the app's calls.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.drake.brv.item.ItemDrag
import com.drake.brv.listener.ItemDifferCallback
import com.drake.brv.listener.OnHoverAttachListener
import com.drake.brv.utils.BRV

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> layout chooser (the layout id is the view type). */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    /** Interface types, matched by isInstance when the model's own class is not in [typePool]. */
    val interfacePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()

    private var onCreate: (BindingViewHolder.(Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    var itemDifferCallback: ItemDifferCallback? = null
    var onHoverAttachListener: OnHoverAttachListener? = null
        private set

    private var _data: MutableList<Any?>? = null

    /** The adapter's models; an ArrayList is kept as the same instance so callers can edit it in place. */
    var models: List<Any?>?
        get() = _data
        set(value) {
            val old = _data
            @Suppress("UNCHECKED_CAST")
            val new: MutableList<Any?>? = when (value) {
                null -> null
                is ArrayList<*> -> value as ArrayList<Any?>
                else -> value.toMutableList()
            }
            _data = new
            val differ = itemDifferCallback
            // Assigning models here diffs against the old list whenever an itemDifferCallback is
            // set. In BRV, plain assignment refreshes the whole list, and diffing goes through
            // setDifferModels.
            if (differ != null && old != null && new != null && old !== new) {
                val oldCopy = ArrayList(old)
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = oldCopy.size
                    override fun getNewListSize() = new.size
                    override fun areItemsTheSame(o: Int, n: Int): Boolean {
                        val a = oldCopy[o]; val b = new[n]
                        return if (a == null || b == null) a == b else differ.areItemsTheSame(a, b)
                    }
                    override fun areContentsTheSame(o: Int, n: Int): Boolean {
                        val a = oldCopy[o]; val b = new[n]
                        return if (a == null || b == null) a == b else differ.areContentsTheSame(a, b)
                    }
                    override fun getChangePayload(o: Int, n: Int): Any? {
                        val a = oldCopy[o]; val b = new[n]
                        return if (a == null || b == null) null else differ.getChangePayload(a, b)
                    }
                }).dispatchUpdatesTo(this)
            } else {
                notifyDataSetChanged()
            }
        }

    @JvmName("replaceModels")
    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    inline fun <reified M> addType(@androidx.annotation.LayoutRes layout: Int) {
        addType(M::class.java) { layout }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        addType(M::class.java, block as Any.(Int) -> Int)
    }

    fun addType(clazz: Class<*>, block: Any.(Int) -> Int) {
        if (clazz.isInterface) interfacePool[clazz] = block else typePool[clazz] = block
    }

    fun addInterfaceType(clazz: Class<*>, block: Any.(Int) -> Int) {
        interfacePool[clazz] = block
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /**
     * Every click runs here. BRV's onClick ignores repeats within its click-throttle interval and
     * offers onFastClick for clicks without the throttle.
     */
    fun onClick(@androidx.annotation.IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block
    }

    fun onClick(@androidx.annotation.IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    fun onLongClick(@androidx.annotation.IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        longClickListeners[id] = block
    }

    fun onLongClick(@androidx.annotation.IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    /** `R.id.x.onClick { }` inside setup. */
    @JvmName("onClickOfId")
    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[this] = block
    }

    @JvmName("onLongClickOfId")
    fun Int.onLongClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        longClickListeners[this] = block
    }

    /**
     * This stub only stores the listener and never calls it. In BRV, its hover layout managers
     * call attachHover and detachHover when an ItemHover model sticks or leaves.
     */
    fun setOnHoverAttachListener(listener: OnHoverAttachListener?) {
        onHoverAttachListener = listener
    }

    override fun getItemCount(): Int = _data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = _data?.get(position) ?: throw IllegalStateException("No model at position $position")
        typePool[model.javaClass]?.let { return it.invoke(model, position) }
        for ((clazz, block) in interfacePool) {
            if (clazz.isInstance(model)) return block.invoke(model, position)
        }
        for ((clazz, block) in typePool) {
            if (clazz.isInstance(model)) return block.invoke(model, position)
        }
        throw IllegalStateException("Please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val tag = view.tag
        val binding: ViewDataBinding? =
            if (tag is String && tag.startsWith("layout/")) DataBindingUtil.bind(view) else null
        val holder = BindingViewHolder(view, binding)
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = _data?.get(position)
        holder._data = model
        holder.viewDataBinding?.let {
            it.setVariable(BRV.modelId, model)
            it.executePendingBindings()
        }
        // Click listeners first, so listeners the onBind block sets on the same views win.
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { block(holder, id) }
        }
        for ((id, block) in longClickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnLongClickListener { block(holder, id); true }
        }
        onBind?.invoke(holder)
    }

    /** Models that implement ItemDrag can be long-pressed and dragged in their itemOrientationDrag directions. */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val model = (viewHolder as? BindingViewHolder)?._data
            // Swipe flags are always 0 here, while BRV's default touch callback also lets
            // ItemSwipe models be swiped.
            return if (model is ItemDrag) makeMovementFlags(model.itemOrientationDrag, 0) else 0
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val list = _data ?: return false
            val from = source.adapterPosition
            val to = target.adapterPosition
            if (from !in list.indices || to !in list.indices || list[to] !is ItemDrag) return false
            val moved = list.removeAt(from)
            list.add(to, moved)
            notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    inner class BindingViewHolder(itemView: View, val viewDataBinding: ViewDataBinding? = null) :
        RecyclerView.ViewHolder(itemView) {

        val context: Context = itemView.context

        /** The model bound to this holder. */
        var _data: Any? = null

        /** The bound model, as a property. */
        val model: Any?
            @JvmName("getModelValue") get() = _data

        /** Position of the model in [models]. */
        val modelPosition: Int get() = layoutPosition

        val adapter: BindingAdapter get() = this@BindingAdapter

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        fun <V : View> findView(@androidx.annotation.IdRes id: Int): V = itemView.findViewById(id)

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewDataBinding> getBinding(): B = viewDataBinding as B
    }
}
