// Stand-in for BRV (com.drake.brv): RecyclerView extensions (setup, linear, divider, models, bindingAdapter).
package com.drake.brv.utils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView without BindingAdapter")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

@JvmName("replaceModels")
fun RecyclerView.setModels(models: List<Any?>?) {
    bindingAdapter.models = models
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
): RecyclerView {
    // This is a plain LinearLayoutManager, so nothing hovers. BRV's linear sets its
    // HoverLinearLayoutManager, which lets ItemHover models stick at the top.
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
    return this
}

/** Draws the drawable between items, across the layout manager's orientation. */
fun RecyclerView.divider(@androidx.annotation.DrawableRes drawable: Int): RecyclerView {
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    val decoration = DividerItemDecoration(context, orientation)
    ContextCompat.getDrawable(context, drawable)?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
    return this
}
