/*
 * Item animator that, on each add, sends the add-finished and add-starting callbacks before
 * handing the animation to the default add behavior.
 */
package com.garneto.main.ui.home.aifrags

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class DeviceAddItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder?): Boolean {
        dispatchAddFinished(viewHolder)
        dispatchAddStarting(viewHolder)
        return super.animateAdd(viewHolder)
    }
}
