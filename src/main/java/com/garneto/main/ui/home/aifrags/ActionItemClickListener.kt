/*
 * Shows a chosen action-sheet item's name in the form's region field and keeps its code as that
 * view's tag.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.main.widget.dialog.ActionSheet

class ActionItemClickListener(private val fragment: KeyBindFormFragment) :
    ActionSheet.OnItemClickListener {
    override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
        fragment.binding.region.setText(item.name)

        fragment.binding.region.tag=item.code
    }
}
