/*
 * Shows the residence mode picked from an action sheet and keeps its code in the tag, which
 * submission parses as an integer.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.main.widget.dialog.ActionSheet

internal class SubTypeItemClickListener(private val fragment: KeyBindFormFragment) : ActionSheet.OnItemClickListener {
    override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
        fragment.binding.setType.text = item.name
        fragment.binding.setType.tag = item.code
    }
}
