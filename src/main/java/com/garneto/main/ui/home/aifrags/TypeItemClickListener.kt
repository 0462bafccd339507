/*
 * Stores the chosen household relation: its name is shown, and its code is kept in the tag, which
 * submission parses as an integer.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.main.widget.dialog.ActionSheet

internal class TypeItemClickListener(private val fragment: KeyBindFormFragment) : ActionSheet.OnItemClickListener {
    override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
        fragment.binding.relation.text = item.name
        fragment.binding.relation.tag = item.code
    }
}
