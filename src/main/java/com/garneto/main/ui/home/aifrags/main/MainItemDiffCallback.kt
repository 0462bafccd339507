/*
 * Diff callback for BRV lists. Each of its three overrides returns the ItemDifferCallback default,
 * so item identity, content equality and payloads behave as if they were not overridden.
 */
package com.garneto.main.ui.home.aifrags.main

import com.drake.brv.listener.ItemDifferCallback

class MainItemDiffCallback : ItemDifferCallback {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return super.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return super.areContentsTheSame(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return super.getChangePayload(oldItem, newItem)
    }
}
